/*
 * Bridges the player's playback callback to the video fragment: when the player reports it has no
 * media source, the fragment's no-video handler runs.
 */
package de.selvivo.android.app.presentation.videolecture;

import de.selvivo.android.player.SelvivoPlayer;

public final class VideoPlayerStateListener implements SelvivoPlayer.PlaybackListener {

    final VideoPlayerFragment fragment;

    VideoPlayerStateListener(VideoPlayerFragment videoPlayerFragment) {
        this.fragment = videoPlayerFragment;
    }

    @Override
    public final void onNoMediaSource() {
        VideoPlayerFragment.showNoVideoState(this.fragment);
    }
}
