// Stand-in for play-services-cast's com.google.android.gms.cast.MediaStatus (not served): the
// remote player's state and idle-reason codes.
package com.google.android.gms.cast;

public class MediaStatus {
    public static final int PLAYER_STATE_UNKNOWN = 0;
    public static final int PLAYER_STATE_IDLE = 1;
    public static final int IDLE_REASON_NONE = 0;

    private MediaStatus() {
    }
}
