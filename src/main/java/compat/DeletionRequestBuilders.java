/*
 * Only constructs a measurement DeletionRequest.Builder; the method hands nothing back to its
 * caller.
 */
package compat;

import android.adservices.measurement.DeletionRequest;

public final class DeletionRequestBuilders {
    public static void createDeletionRequestBuilder() {
        new DeletionRequest.Builder();
    }
}
