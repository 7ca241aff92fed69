/*
 * Forwards a checked-state change to LectureAdapter.toggleOffline with the button, the captured
 * lecture and the adapter. The isChecked argument is dropped, so the new state reaches the callee
 * only through the button.
 */
package de.selvivo.android.module.medicalcourse.adapter;

import android.widget.CompoundButton;

import de.selvivo.android.model.Lecture;

public final class MedicalCourseCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Lecture item;
    public final LectureAdapter owner;

    public MedicalCourseCheckedListener(Lecture item, LectureAdapter owner) {
        this.item = item;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        LectureAdapter.toggleOffline(compoundButton, item, owner);
    }
}
