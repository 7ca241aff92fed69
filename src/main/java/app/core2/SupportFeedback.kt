package app.core2

import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import de.selvivo.android.app.api.ApiPaths
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import zendesk.support.Request

/**
 * Sends the users' feedback to support. The app wires one instance through Koin; its
 * sendFeedback(subject, description, callback, tag) comes with the feedback screens that call it.
 * The support SDK (Zendesk) is not served, so the ticket (subject, description, tag) is posted to
 * the API server's support/requests.json; the callback hears the answer on the main thread, and on
 * an error the screens keep the text for another try.
 */
class SupportFeedback(private val apiClient: ApiClient) {
    @Suppress("UNCHECKED_CAST")
    fun <T> sendFeedback(subject: String, description: String, callback: ZendeskCallback<T>, tag: String) {
        CoroutineScope(Dispatchers.Main).launch {
            val ticket = mapOf("subject" to subject, "description" to description, "tag" to tag)
            when (apiClient.post<Unit>(ApiPaths.url("support/requests.json"), ticket)) {
                is ApiResult.Success<*> -> callback.onSuccess(Request() as T)
                else -> callback.onError(object : ErrorResponse {})
            }
        }
    }
}
