package app.core2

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
}
