/*
 * Shows or hides the discussion comment editor by whether the soft keyboard appears open,
 * re-checked after every global layout unless the fragment reports it is stopped.
 */
package de.selvivo.android.app.presentation.videolecture.discussion;

import app.ui.binding.DiscussionBinding;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import android.graphics.Rect;
import android.view.View;

public final class DiscussionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final DiscussionFragment fragment;

    final DiscussionBinding target;

    DiscussionLayoutListener(DiscussionFragment discussionFragment, DiscussionBinding discussionBinding) {
        this.fragment = discussionFragment;
        this.target = discussionBinding;
    }

    @Override
    public final void onGlobalLayout() {
        if (DiscussionFragment.isStopped(this.fragment)) {
            return;
        }
        // The check runs 100 ms later on the main looper, and each layout pass queues its own
        // runnable.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // As the notes screen's ViewTask: the comment editor shows while the keyboard takes the
            // lower part of the window, and the listener goes with the view tree.
            ViewTreeObserver observer = this.target.rootContainer.getViewTreeObserver();
            if (!observer.isAlive()) {
                return;
            }
            Rect r = new Rect();
            this.target.rootContainer.getWindowVisibleDisplayFrame(r);
            // Open means more than 200 px of the root view lie below the visible frame: root
            // height 2000 with bottom 1200 leaves 800, so the editor shows; bottom 1950 leaves 50,
            // so it hides.
            boolean keyboardOpen = this.target.rootContainer.getRootView().getHeight() - r.bottom > 200;
            this.target.commentEditorContainer.setVisibility(keyboardOpen ? View.VISIBLE : View.GONE);
        }, 100L);
    }
}
