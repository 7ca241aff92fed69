/*
 * Dialog button handler that posts a RemoveSelfAssignmentViewEvent with the item's
 * userAssignmentId on the default EventBus, then closes the dialog, whichever button was pressed.
 */
package de.selvivo.android.module.home

import android.content.DialogInterface
import de.selvivo.android.dao.model.assignments.Item
import de.selvivo.android.module.medicalcourse.RemoveSelfAssignmentViewEvent
import org.greenrobot.eventbus.EventBus

class AssignmentClickListener2(val item: Item) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        EventBus.getDefault().post(RemoveSelfAssignmentViewEvent(item.userAssignmentId));
        dialog.dismiss()
    }
}
