/*
 * Reacts to each global layout of the notes container by scheduling a view task 100 ms later,
 * unless the notes fragment reports it is paused.
 */
package de.selvivo.android.app.presentation.videolecture.notes;

import app.util2.ViewTask;

import android.os.Handler;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public final class NotesLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final NotesFragment fragment;

    final RelativeLayout container;

    NotesLayoutListener(NotesFragment notesFragment, RelativeLayout relativeLayout) {
        this.fragment = notesFragment;
        this.container = relativeLayout;
    }

    @Override
    public final void onGlobalLayout() {
        NotesFragment notesFragment = this.fragment;
        if (NotesFragment.isPaused(notesFragment)) {
            return;
        }
        // The no-argument Handler binds to the calling thread's looper, which for layout callbacks
        // is the main one.
        new Handler().postDelayed(new ViewTask(this.container, notesFragment, this, 1), 100L);
    }
}
