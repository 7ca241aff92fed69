/*
 * Forwards each checked-state change of a compound button to the quiz settings activity, passing
 * only the new checked value and not the button itself.
 */
package de.selvivo.android.app.presentation.videolecture;

import android.widget.CompoundButton;

public final class QuizSettingsCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final QuizSettingsActivity activity;

    public QuizSettingsCheckListener(QuizSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        QuizSettingsActivity.updateQuizSetting(this.activity, isChecked);
    }
}
