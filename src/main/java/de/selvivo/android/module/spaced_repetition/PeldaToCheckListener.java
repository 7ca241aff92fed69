/*
 * Checked-change listener that forwards each new checked state, together with its fragment, to
 * PeldaToQuestionFragment.onAnswerStateChanged, ignoring which button changed.
 */
package de.selvivo.android.module.spaced_repetition;

import android.widget.CompoundButton;

public final class PeldaToCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final PeldaToQuestionFragment fragment;

    public PeldaToCheckListener(PeldaToQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PeldaToQuestionFragment.onAnswerStateChanged(this.fragment, isChecked);
    }
}
