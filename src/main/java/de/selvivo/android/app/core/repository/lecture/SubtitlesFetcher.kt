/*
 * Downloads a file with a plain GET through the repository's API client and turns the HTTP outcome
 * into an ApiResult. fetch returns an error without any request when ApiClient.isFeatureEnabled()
 * is false, posts an event on the default EventBus for status 401 or 593 before returning that
 * body text as an error, and on other 2xx statuses returns the response body as a ByteReadChannel
 * inside ApiResult.Success. Exceptions thrown while sending or reading go to
 * ApiClient.createErrorResponse.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import apievents.UnauthorizedEvent
import org.greenrobot.eventbus.EventBus
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.app.api.error.NoConnection
import io.ktor.client.call.body
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.utils.io.ByteReadChannel
import java.net.HttpURLConnection

/**
 * Performs the HTTP GET to download subtitles file using the raw Ktor client
 */
internal class SubtitlesFetcher (
    private val repository: LectureRepositoryImpl,
    private val url: String
) {
    suspend fun fetch(): ApiResult {
        val apiClient = repository.apiClient

        // The code -1 marks a result for which no HTTP status exists.
        if (!ApiClient.isFeatureEnabled()) {
            return ApiResult.Error(-1, null, NoConnection())
        }

        try {
            val client = apiClient.getHttpClient()
            val statement = client.prepareGet(url)
            val response: HttpResponse = statement.execute()
            val code = response.status.value

            if (code == 401) {
                EventBus.getDefault().post(UnauthorizedEvent())
                val message = response.bodyAsText()
                return ApiResult.Error(code, message, Exception("Client Unauthorized: HTTP $code"))
            }

            if (code == 593) {
                val event = MaintenanceModeActivity
                EventBus.getDefault().post(event)
                val message = response.bodyAsText()
                return ApiResult.Error(code, message, Exception("Maintenance: HTTP $code"))
            }

            if (code !in 200..299) {
                // A status from 300 to 599 keeps its code and uses the body text as the message;
                // any other non-2xx status, such as 100 or 600, becomes -1 with "Unknown error".
                if (code in 300..599) {
                    val message = response.bodyAsText()
                    return ApiResult.Error(code, message, Exception(message))
                } else {
                    return ApiResult.Error(
                        -1, null, Exception("Unknown error")
                    )
                }
            }

            // A 204 with an empty body gives Success with null data; a 204 that has body text
            // falls through and is returned as a channel.
            if (code == HttpURLConnection.HTTP_NO_CONTENT) {
                val text = response.bodyAsText()
                if (text.isEmpty()) {
                    return ApiResult.Success(code, null)
                }
            }

            val channel: ByteReadChannel = response.body()
            return ApiResult.Success(code, channel)
        } catch (exception: Exception) {
            return ApiClient.createErrorResponse(exception)
        }
    }
}
