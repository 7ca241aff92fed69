/*
 * Closes the dialog when any of its buttons is clicked, whichever button it was.
 */
package de.selvivo.android.module.spaced_repetition

import android.content.DialogInterface

class SecondDialogDismissListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
