/*
 * Closes the dialog on any button click; caseIndex 0, 1 and any other value do nothing before
 * that.
 */
package de.selvivo.android.module.authentication

import android.content.DialogInterface

class DialogDismissListener(private val caseIndex: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (caseIndex) {
            0 -> { }
            1 -> { }
        }
        dialog.dismiss()
    }
}
