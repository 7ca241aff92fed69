/*
 * Closes a dialog when any of its buttons is clicked by dismissing it.
 */
package de.selvivo.android.module.bookmarks

import android.content.DialogInterface

class DialogDismissListener(val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Every mode, including values not listed, ends in the same dismiss call.
        when (mode) {
            0 -> dialog.dismiss()

            1 -> dialog.dismiss()

            2 -> dialog.dismiss()

            else -> dialog.dismiss()
        }
    }
}
