/*
 * Passes each radio selection change to the report-mistake activity's static check handler;
 * neither the group nor the checked id is forwarded.
 */
package de.selvivo.android.app.presentation.videolecture;

import android.widget.RadioGroup;

public final class ReportMistakeRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final ReportMistakeActivity activity;

    public ReportMistakeRadioListener(ReportMistakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        ReportMistakeActivity.enableSubmitOnCheck(this.activity);
    }
}
