/*
 * Sends a GET for learning objectives and turns the HTTP reply into an ApiResult. When
 * ApiClient.isFeatureEnabled() is false, no request is made and an error with code -1 and
 * NoConnection is returned. A 2xx reply gives a success holding the body as a raw String. Replies
 * with 401 or 593 also post an event on the default EventBus. Thrown exceptions go through
 * ApiClient.createErrorResponse.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import apievents.UnauthorizedEvent
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult as ApiResponse
import de.selvivo.android.app.api.error.NoConnection
import org.greenrobot.eventbus.EventBus
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal suspend fun LectureRepositoryImpl.fetchLearningObjectives(url: String): ApiResponse {
    val apiClient = this.apiClient
    if (!ApiClient.isFeatureEnabled()) {
        return ApiResponse.Error(-1, null, NoConnection())
    }
    return try {
        val response = apiClient.getHttpClient().get {
            url(url)
            contentType(ContentType.Application.Json)
            accept(ContentType.Application.Json)
            val apiStringUrl = url.split("/".toRegex()).last()
            if (ApiClient.unauthenticatedEndpoints.contains(apiStringUrl)) {
                header(
                    "LUD",
                    apiClient.getDeviceFingerprintManager().getFingerprint()
                )
            }
        }
        when (val statusCode = response.status.value) {
            401 -> {
                EventBus.getDefault().post(UnauthorizedEvent())
                ApiResponse.Error(statusCode, response.bodyAsText(Charsets.UTF_8), Exception("Client Unauthorized: HTTP $statusCode"))
            }
            // This branch comes before the range checks because 593 lies inside 300..599 and would
            // otherwise get the generic error branch.
            593 -> {
                EventBus.getDefault().post(MaintenanceModeActivity)
                ApiResponse.Error(statusCode, response.bodyAsText(Charsets.UTF_8), Exception("Maintenance: HTTP $statusCode"))
            }
            in 200..299 -> {
                // A 204 with a non-empty body, or any other 2xx, falls to the else branch and
                // keeps the body as text.
                when {
                    // A 204 answer without content carries no data
                    statusCode == 204 && response.bodyAsText(Charsets.UTF_8).isEmpty() -> ApiResponse.Success(
                        statusCode,
                        null
                    )
                    else -> ApiResponse.Success(
                        statusCode,
                        response.body<String>()
                    )
                }
            }
            // Codes outside 200..599, such as 1xx or 600, end here and lose both their status and
            // their body.
            !in 300..599 -> ApiResponse.Error(-1, null, Exception("Unknown error"))
            else -> {
                // Remaining 3xx, 4xx and 5xx codes keep their status, and the body text doubles as
                // the exception message.
                val body = response.bodyAsText(Charsets.UTF_8)
                ApiResponse.Error(statusCode, body, Exception(body))
            }
        }
    } catch (exception: Exception) {
        ApiClient.createErrorResponse(exception)
    }
}
