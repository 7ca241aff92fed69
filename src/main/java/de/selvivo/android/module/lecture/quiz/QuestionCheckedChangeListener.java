/*
 * On any checked change, calls QuestionFragment.updateNextButtonEnabled for the captured fragment.
 */
package de.selvivo.android.module.lecture.quiz;

import android.widget.CompoundButton;

public final class QuestionCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final QuestionFragment fragment;

    public QuestionCheckedChangeListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Neither the button that changed nor its new checked value is passed on.
        QuestionFragment.updateNextButtonEnabled(this.fragment);
    }
}
