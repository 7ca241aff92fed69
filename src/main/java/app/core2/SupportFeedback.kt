package app.core2

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback

/**
 * Sends the users' feedback to support. The app wires one instance through Koin; its
 * sendFeedback(subject, description, callback, tag) comes with the feedback screens that call it.
 * The support SDK (Zendesk) is not in this build, so no ticket can be made: every request is
 * answered with an error, and the screens keep the text for another try.
 */
class SupportFeedback {
    fun <T> sendFeedback(subject: String, description: String, callback: ZendeskCallback<T>, tag: String) {
        callback.onError(object : ErrorResponse {})
    }

    /** Opens the app's store page for a rating. */
    fun openRating(context: Context) {
        val uri = Uri.parse("market://details?id=" + context.packageName)
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
