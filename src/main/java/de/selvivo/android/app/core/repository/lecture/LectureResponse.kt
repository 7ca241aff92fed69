/*
 * Fetches one lecture with the same request building and status mapping as
 * fetchLearningObjectives, except that a 2xx body is deserialized into a Lecture. A disabled
 * feature gives Error(-1, null, NoConnection()) without any request. Any exception, including a
 * failed deserialization, becomes the result of ApiClient.createErrorResponse.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import apievents.UnauthorizedEvent
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult as ApiResponse
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.model.Lecture
import org.greenrobot.eventbus.EventBus
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType

internal suspend fun LectureRepositoryImpl.fetchLecture(url: String): ApiResponse {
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
        // Branch order matters: 401 and 593 are tested first, then 2xx, then codes outside
        // 300..599. Only what remains reaches the generic error branch.
        when (val statusCode = response.status.value) {
            401 -> {
                EventBus.getDefault().post(UnauthorizedEvent())
                ApiResponse.Error(statusCode, response.bodyAsText(Charsets.UTF_8), Exception("Client Unauthorized: HTTP $statusCode"))
            }
            593 -> {
                EventBus.getDefault().post(MaintenanceModeActivity)
                ApiResponse.Error(statusCode, response.bodyAsText(Charsets.UTF_8), Exception("Maintenance: HTTP $statusCode"))
            }
            in 200..299 -> {
                // A 204 with an empty body gives Success(204, null). A 200 body is parsed as a
                // Lecture, and if parsing fails, the exception falls through to the catch below.
                when {
                    // A 204 answer without content carries no data
                    statusCode == 204 && response.bodyAsText(Charsets.UTF_8).isEmpty() -> ApiResponse.Success(
                        statusCode,
                        null
                    )
                    else -> ApiResponse.Success(
                        statusCode,
                        response.body<Lecture>()
                    )
                }
            }
            // A 1xx or 600 status, for example, is reported as -1 with a null body.
            !in 300..599 -> ApiResponse.Error(-1, null, Exception("Unknown error"))
            else -> {
                val body = response.bodyAsText(Charsets.UTF_8)
                ApiResponse.Error(statusCode, body, Exception(body))
            }
        }
    } catch (exception: Exception) {
        ApiClient.createErrorResponse(exception)
    }
}
