/*
 * Dismisses the clicked dialog for any button; each branch on mode, whatever its value, calls the
 * same dismiss.
 */
package de.selvivo.android.app.presentation.patientnotes

import android.content.DialogInterface

class DialogDismissListener(val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> dialog.dismiss()
            1 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }

}
