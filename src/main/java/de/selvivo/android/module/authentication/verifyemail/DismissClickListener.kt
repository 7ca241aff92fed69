/*
 * Dismisses the dialog when any of its buttons is clicked, whichever button it is.
 */
package de.selvivo.android.module.authentication.verifyemail

import android.content.DialogInterface

class DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
