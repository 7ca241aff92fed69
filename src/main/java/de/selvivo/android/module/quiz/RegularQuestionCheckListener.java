/*
 * Checked-change listener that ignores which button changed and its new state. On every change it
 * asks RegularQuestionFragment to recompute whether submitting is enabled.
 */
package de.selvivo.android.module.quiz;

import android.widget.CompoundButton;

public final class RegularQuestionCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final RegularQuestionFragment fragment;

    public RegularQuestionCheckListener(RegularQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        RegularQuestionFragment.updateSubmitEnabled(this.fragment);
    }
}
