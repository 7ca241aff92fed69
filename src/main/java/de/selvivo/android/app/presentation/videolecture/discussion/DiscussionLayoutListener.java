package de.selvivo.android.app.presentation.videolecture.discussion;

import app.ui.binding.DiscussionBinding;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import com.google.firebase.perf.session.gauges.g_2;

public final class DiscussionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final DiscussionFragment fragment;

    final DiscussionBinding target;

    DiscussionLayoutListener(DiscussionFragment discussionFragment, DiscussionBinding discussionBinding) {
        this.fragment = discussionFragment;
        this.target = discussionBinding;
    }

    @Override
    public final void onGlobalLayout() {
        // Layout passes after the fragment has stopped are ignored, so no delayed task is queued
        // for it.
        if (DiscussionFragment.isStopped(this.fragment)) {
            return;
        }
        // Runs on the main thread 100 ms later. Each layout pass that gets here posts another
        // task.
        new Handler(Looper.getMainLooper()).postDelayed(new g_2(this.target, 1, this), 100L);
    }
}
