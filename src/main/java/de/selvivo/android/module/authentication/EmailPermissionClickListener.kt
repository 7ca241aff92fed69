/*
 * Handles a dialog click by caseIndex: case 0 retries Facebook login asking for the email read
 * permission, and any other value defers to the activity's exit confirmation handling.
 */
package de.selvivo.android.module.authentication

import android.content.DialogInterface

import com.facebook.login.LoginManager

import de.selvivo.android.ui.RequestedOrientationActivity

class EmailPermissionClickListener(private val activity: RequestedOrientationActivity, private val caseIndex: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (caseIndex) {
            0 -> {
                val authenticationActivity = activity as AuthenticationActivity
                // The flag is set before login so FacebookLoginCallback can tell this retry apart
                // from a first attempt.
                authenticationActivity.isLoginRequested = true
                LoginManager.getInstance().logInWithReadPermissions(authenticationActivity, listOf("email"))
                dialog.dismiss()
            }

            else -> RequestedOrientationActivity.onExitConfirmationClick(activity, dialog)
        }
    }
}
