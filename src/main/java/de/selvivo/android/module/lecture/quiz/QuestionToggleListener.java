/*
 * On a checked change, passes the new checked state to QuestionFragment.enableNextButton for the
 * captured fragment.
 */
package de.selvivo.android.module.lecture.quiz;

import android.widget.CompoundButton;

public final class QuestionToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final QuestionFragment fragment;

    public QuestionToggleListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The button that changed is ignored; only isChecked is used.
        QuestionFragment.enableNextButton(this.fragment, isChecked);
    }
}
