/*
 * Forwards key events to QuestionFragment.onBackKeyPressed and returns its result, so true
 * consumes the key.
 */
package de.selvivo.android.module.lecture.quiz;

import android.view.KeyEvent;
import android.view.View;

public final class QuestionKeyListener implements View.OnKeyListener {

    public final QuestionFragment fragment;

    public QuestionKeyListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only the key code is passed, not the KeyEvent. Both the down and the up event for a key
        // reach the fragment.
        return QuestionFragment.onBackKeyPressed(this.fragment, keyCode);
    }
}
