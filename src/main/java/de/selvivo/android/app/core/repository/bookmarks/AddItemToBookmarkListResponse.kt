/*
 * Sends one HTTP request for a bookmark list item and turns the outcome into an ApiResult. The
 * flag picks POST or DELETE against the given URL. The status code then picks the result: 401 and
 * 593 also post an event on the default EventBus, 2xx gives Success, and other 3xx–5xx codes give
 * an Error carrying the body text.
 */
package de.selvivo.android.app.core.repository.bookmarks

import de.selvivo.android.app.api.ApiClient
import org.greenrobot.eventbus.EventBus
import apievents.UnauthorizedEvent
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.request.accept
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

/**
 * Sends the request that adds an item to a bookmark list and maps the HTTP response to an [ApiResult].
 */
internal suspend fun BookmarksRepositoryImpl.addItemToBookmarkListResponse(
    createNewBookmarkedItem: Boolean,
    url: String,
): ApiResult {
    val client = apiClient

    // When ApiClient.isFeatureEnabled() returns false, no request is sent and the result is an
    // Error with code -1 and a NoConnection cause.
    val isConnected = ApiClient.isFeatureEnabled()

    if (!isConnected) {
        return ApiResult.Error(-1, null, NoConnection())
    }

    return try {
        val response = client.getHttpClient().request {
            url(url)
            contentType(ContentType.Application.Json)
            accept(ContentType.Application.Json)

            // Only a newly created bookmarked item sends a body; the two cases use different methods.
            if (createNewBookmarkedItem) {
                setBody(Unit)
                method = HttpMethod.Post
            } else {
                method = HttpMethod.Delete
            }
        }

        // Branches are matched in order, so 401 and 593 are taken before the wider ranges below.
        // For example, 404 falls to 300..599 and its body text becomes the exception message.
        when (val statusCode = response.status.value) {
            401 -> {
                EventBus.getDefault().post(UnauthorizedEvent())
                ApiResult.Error(
                    statusCode,
                    response.bodyAsText(),
                    Exception("Client Unauthorized: HTTP 401")
                )
            }

            593 -> {
                EventBus.getDefault().post(MaintenanceModeActivity)
                ApiResult.Error(
                    statusCode,
                    response.bodyAsText(),
                    Exception("Maintenance: HTTP 593")
                )
            }

            in 200..299 -> {
                // A 204 with an empty body gives Success with null instead of decoding it, while
                // any other 2xx decodes the body as Unit.
                if (statusCode == 204 && response.bodyAsText().isEmpty()) {
                    ApiResult.Success<Unit?>(statusCode, null)
                } else {
                    val result = response.body<Unit>()
                    ApiResult.Success(statusCode, result)
                }
            }

            in 300..599 -> {
                val errorBody = response.bodyAsText()
                ApiResult.Error(statusCode, errorBody, Exception(errorBody))
            }

            else -> ApiResult.Error(-1, null, Exception("Unknown error"))
        }
    } catch (e: Exception) {
        // Exceptions thrown while sending the request or reading the body are mapped by
        // ApiClient.createErrorResponse.
        ApiClient.createErrorResponse(e)
    }
}
