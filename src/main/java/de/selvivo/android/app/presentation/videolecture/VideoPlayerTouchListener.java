/*
 * Hands every touch event on the player view to the fragment.
 */
package de.selvivo.android.app.presentation.videolecture;

import android.view.MotionEvent;
import android.view.View;

public final class VideoPlayerTouchListener implements View.OnTouchListener {

    public final VideoPlayerFragment fragment;

    public VideoPlayerTouchListener(VideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        VideoPlayerFragment.onPlayerTouched(this.fragment, motionEvent);
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // afterwards.
        return false;
    }
}
