/*
 * Dialog button listener that finishes the AutoLoginActivity it was built with, whichever button
 * is pressed.
 */
package de.selvivo.android.module.autologin

import android.app.Activity
import android.content.DialogInterface

/** Dialog button onClick listener that closes an activity. */
class FinishOnClickListener(activity: AutoLoginActivity): DialogInterface.OnClickListener {
    private val activity: Activity

    init {
        this.activity = activity
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finish()
    }
}
