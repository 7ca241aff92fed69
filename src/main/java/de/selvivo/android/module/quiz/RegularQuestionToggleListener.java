/*
 * Checked-change listener that hands the new checked state, true or false, straight to
 * RegularQuestionFragment.enableSubmit for the fragment it was built with, ignoring the button
 * itself.
 */
package de.selvivo.android.module.quiz;

import android.widget.CompoundButton;

public final class RegularQuestionToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final RegularQuestionFragment fragment;

    public RegularQuestionToggleListener(RegularQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RegularQuestionFragment.enableSubmit(this.fragment, isChecked);
    }
}
