/*
 * Receives the Facebook login outcome for AuthenticationActivity. With email granted, it requests
 * the user's email and names from the Graph API and hands the reply to a NotesSearchListener.
 * Without email, it shows an error dialog whose button retries login, unless that retry is the one
 * now returning. Errors are logged, and when the device is offline they are also sent to the
 * activity's handler.
 */
package de.selvivo.android.module.authentication

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log

import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.presentation.home.notes.NotesSearchListener
import de.selvivo.android.hew.R

class FacebookLoginCallback(private val activity: AuthenticationActivity) :
    FacebookCallback<LoginResult> {
    override fun onCancel() {
    }

    override fun onError(error: FacebookException) {
        val throwable = error.message?:"Facebook Exception."
        Log.e("AuthenticationActivity", throwable)
        if (!SelvivoApplication.getInstance().isConnected()) {
            // Message code 0 goes to the handler only when offline; online errors are only logged.
            val message = activity.handler.obtainMessage(0)
            activity.handler.sendMessage(message)
        }
    }

    override fun onSuccess(result: LoginResult) {
        if (result.recentlyGrantedPermissions.contains("email")) {
            val request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                NotesSearchListener(activity)
            )
            val parameters = Bundle()
            // Limits the me request to these three fields.
            parameters.putString("fields", "email,last_name,first_name")
            request.parameters = parameters
            request.executeAsync()
        } else if (!activity.isLoginRequested) {
            AlertDialog.Builder(activity).apply {
                setTitle(activity.getString(R.string.title_error_dialog))
                setMessage(activity.getString(R.string.message_email_is_required))
                setPositiveButton(
                    activity.getString(R.string.response_ok),
                    EmailPermissionClickListener(activity, 0)
                )
                show()
            }
        } else {
            // Resetting here lets a later refusal show the dialog once more.
            activity.isLoginRequested = false
        }
    }
}
