/*
 * Forwards the date chosen in a DatePickerDialog to StudyPlannerFragment.onDueDateSet.
 */
package de.selvivo.android.module.medicalcourse;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

public final class StudyPlannerDateSetListener implements DatePickerDialog.OnDateSetListener {

    public final StudyPlannerFragment fragment;

    public StudyPlannerDateSetListener(StudyPlannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker reports the month zero-based, with January as 0, and it is passed on
        // unchanged.
        StudyPlannerFragment.onDueDateSet(this.fragment, year, month, dayOfMonth);
    }
}
