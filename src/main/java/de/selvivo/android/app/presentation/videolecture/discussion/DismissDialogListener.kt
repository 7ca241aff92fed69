/*
 * Dialog click listener that dismisses the dialog on any button press; every mode branch,
 * including else, calls dismiss, so neither mode nor which changes the result.
 */
package de.selvivo.android.app.presentation.videolecture.discussion

import android.content.DialogInterface

class DismissDialogListener(private val mode: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            DIALOG_BUTTON_1_CLOSE -> dialog.dismiss()
            DIALOG_BUTTON_2_CLOSE -> dialog.dismiss()
            else -> dialog.dismiss()
        }
    }

    companion object {
        private const val DIALOG_BUTTON_1_CLOSE = 0
        private const val DIALOG_BUTTON_2_CLOSE = 1
    }
}
