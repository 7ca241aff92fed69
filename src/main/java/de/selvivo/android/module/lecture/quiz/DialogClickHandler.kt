/*
 * Handles a dialog button click in one of two modes chosen by kind, casting target to the type
 * that mode expects, so a target of the wrong type throws ClassCastException.
 */
package de.selvivo.android.module.lecture.quiz

import org.greenrobot.eventbus.EventBus
import android.content.DialogInterface
import de.selvivo.android.model.Assignment
import de.selvivo.android.module.medicalcourse.RemoveSelfAssignmentViewEvent

class DialogClickHandler(
    val target: Any,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            // Kind 0 finishes the activity that hosts the question fragment, which closes the
            // dialog with it.
            0 -> (target as QuestionFragment).requireActivity().finish()
            else -> {
                val assignment = target as Assignment
                // For any other kind, the removal event is posted only for a valid assignment, but
                // the dialog is dismissed either way.
                if (assignment.isValid) {
                    EventBus.getDefault().post(RemoveSelfAssignmentViewEvent(assignment.userAssignmentId))
                }
                dialog.dismiss()
            }
        }
    }
}
