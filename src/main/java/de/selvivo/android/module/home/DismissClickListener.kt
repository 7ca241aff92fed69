/*
 * Dialog click handler that dismisses the dialog whichever button was pressed.
 */
package de.selvivo.android.module.home

import android.content.DialogInterface

class DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
