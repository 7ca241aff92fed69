/*
 * Handles the "no" answer of the offline-delete dialog by turning the switch back on. The checked
 * listener is detached around the change so the reset does not reach it, then reattached.
 */
package de.selvivo.android.module.medicalcourse.adapter

import android.content.DialogInterface
import android.widget.CompoundButton
import de.selvivo.android.model.Lecture

class OfflineDeleteCancelListener(
        private val buttonView: CompoundButton,
        private val lecture: Lecture,
        private val adapter: LectureAdapter) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        buttonView.setOnCheckedChangeListener(null)
        buttonView.isChecked = true
        buttonView.setOnCheckedChangeListener(MedicalCourseCheckedListener(lecture, adapter))
    }
}
