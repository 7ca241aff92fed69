/*
 * Forwards a date picked in a DatePickerDialog, together with the stored fragment, to
 * PatientNoteDataFragment.Companion.onDateSet.
 */
package de.selvivo.android.app.presentation.patientnotes;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class PatientNoteDateListener implements DatePickerDialog.OnDateSetListener {
    public final PatientNoteDataFragment fragment;

    public PatientNoteDateListener(PatientNoteDataFragment patientNoteDataFragment) {
        this.fragment = patientNoteDataFragment;
    }

    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        // Passes year, month and day in the dialog's order; the picker's month is zero-based, so 0
        // means January.
        PatientNoteDataFragment.Companion.onDateSet(this.fragment, i, i2, i3);
    }
}
