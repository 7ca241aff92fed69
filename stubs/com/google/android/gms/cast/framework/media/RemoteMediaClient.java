// Stand-in for the Cast framework's com.google.android.gms.cast.framework.media.RemoteMediaClient
// (play-services-cast-framework; not served): the media on a Cast device; nothing is sent, and the
// remote player stays in the unknown state.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;

public class RemoteMediaClient {
    public RemoteMediaClient() {
    }

    public void togglePlayback() {
    }

    public int getPlayerState() {
        return MediaStatus.PLAYER_STATE_UNKNOWN;
    }

    public int getIdleReason() {
        return MediaStatus.IDLE_REASON_NONE;
    }

    public void registerCallback(Callback callback) {
    }

    public void unregisterCallback(Callback callback) {
    }

    public boolean addProgressListener(ProgressListener listener, long periodMillis) {
        return false;
    }

    public void removeProgressListener(ProgressListener listener) {
    }

    public void seek(long position) {
    }

    public void setPlaybackRate(double playbackRate) {
    }

    public void load(MediaInfo mediaInfo, boolean autoplay, long playPosition) {
    }

    /** Status events of the remote player. */
    public abstract static class Callback {
        public void onStatusUpdated() {
        }
    }

    /** Periodic progress of the remote player. */
    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }
}
