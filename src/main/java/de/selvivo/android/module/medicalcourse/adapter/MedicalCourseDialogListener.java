/*
 * Dialog button listener that calls LectureAdapter.uncheckLecture with the captured compound
 * button, lecture and adapter. It ignores the dialog and the button index that fired, so every
 * button it is attached to triggers the same call.
 */
package de.selvivo.android.module.medicalcourse.adapter;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import de.selvivo.android.model.Lecture;

public final class MedicalCourseDialogListener implements DialogInterface.OnClickListener {

    public final CompoundButton button;
    public final LectureAdapter owner;
    public final Lecture item;

    public MedicalCourseDialogListener(CompoundButton button, Lecture item, LectureAdapter owner) {
        this.button = button;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Lecture item = this.item;
        LectureAdapter.uncheckLecture(button, item, owner);
    }
}
