/*
 * Callback interface that delivers a single Bundle result to its implementer.
 */
package app.cast.internal;

import android.os.Bundle;
import android.os.IInterface;

public interface BundleCallback extends IInterface {
    void onBundleReceived(Bundle result);
}
