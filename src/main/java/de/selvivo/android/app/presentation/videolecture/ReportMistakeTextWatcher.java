/*
 * Relays text edits to the report-mistake activity once per change, after the editable has been
 * updated.
 */
package de.selvivo.android.app.presentation.videolecture;

import android.text.Editable;
import android.text.TextWatcher;

public final class ReportMistakeTextWatcher implements TextWatcher {

    final ReportMistakeActivity activity;

    ReportMistakeTextWatcher(ReportMistakeActivity activity) {
        this.activity = activity;
    }

    /**
     * Only this hook acts, so the activity sees the final text; the before and on-change hooks are
     * left empty.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        ReportMistakeActivity.enableSubmitOnText(this.activity);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
