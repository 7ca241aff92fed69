// Stand-in for play-services-cast's com.google.android.gms.cast.CastMediaControlIntent (not served):
// the id of Google's default media receiver.
package com.google.android.gms.cast;

public final class CastMediaControlIntent {
    public static final String DEFAULT_MEDIA_RECEIVER_APPLICATION_ID = "CC1AD845";

    private CastMediaControlIntent() {
    }
}
