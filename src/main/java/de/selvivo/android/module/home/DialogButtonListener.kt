/*
 * Dialog click handler holding a type code; for type 0 and for every other type it does the same
 * thing, dismissing the dialog.
 */
package de.selvivo.android.module.home

import android.content.DialogInterface

class DialogButtonListener(val type: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
