/*
 * Dismisses the dialog on any button click, ignoring which button was pressed.
 */
package de.selvivo.android.module.bookmarks

import android.content.DialogInterface

class SimpleDismissListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
