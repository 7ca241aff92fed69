/*
 * Click listener for dialog buttons whose behaviour is chosen by a mode value fixed at
 * construction, deciding whether a press closes the dialog.
 */
package de.selvivo.android.app.core.download

import android.content.DialogInterface

/**
 * Every click reads the same mode, so one instance always reacts the same way to every button.
 */
public class DialogDismissListener(val mode: Int) : Object(), DialogInterface.OnClickListener {

    private fun ignoreClick(dialog: DialogInterface, which: Int) {
    }

    public override fun onClick(dialog: DialogInterface, which: Int) {
        // Mode 0 leaves the dialog open; every other mode dismisses it.
        if (mode != 0) {
            if (mode != 1) {
                dialog.dismiss()
            } else {
                dialog.dismiss()
            }
        }
    }
}
