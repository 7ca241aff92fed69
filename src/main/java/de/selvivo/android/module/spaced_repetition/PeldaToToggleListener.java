/*
 * Checked-change listener that ignores the button and its state, and on every change calls
 * PeldaToQuestionFragment.onCheckboxesChanged for its fragment.
 */
package de.selvivo.android.module.spaced_repetition;

import android.widget.CompoundButton;

public final class PeldaToToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final PeldaToQuestionFragment fragment;

    public PeldaToToggleListener(PeldaToQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PeldaToQuestionFragment.onCheckboxesChanged(this.fragment);
    }
}
