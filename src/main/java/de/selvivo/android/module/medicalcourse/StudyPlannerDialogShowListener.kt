/*
 * When the dialog appears, this routes its positive button to a FragmentClickListener for the
 * fragment with code 5.
 */
package de.selvivo.android.module.medicalcourse

import android.app.AlertDialog
import android.content.DialogInterface
import app.clicks.FragmentClickListener

class StudyPlannerDialogShowListener(
    dialog: android.app.AlertDialog,
    fragment: StudyPlannerFragment
) : DialogInterface.OnShowListener {
    val dialog: android.app.AlertDialog
    val fragment: StudyPlannerFragment

    override fun onShow(dialogInterface: DialogInterface) {
        // getButton only returns a button after show. Setting the listener on the button itself
        // bypasses the dialog's automatic dismiss on positive clicks.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setOnClickListener(FragmentClickListener(fragment, 5))
    }

    init {
        this.dialog = dialog
        this.fragment = fragment
    }
}
