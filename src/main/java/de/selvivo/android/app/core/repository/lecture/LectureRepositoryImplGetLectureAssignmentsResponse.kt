/*
 * Sends a JSON GET request to the given URL and turns the HTTP response into an ApiResult,
 * deserializing an Assignment on success. If ApiClient.isFeatureEnabled() returns false, no
 * request is made and a NoConnection error is returned at once. Statuses 401 and 593 also post to
 * the default EventBus before returning errors. Any exception thrown during the call or while
 * reading the body becomes a result through ApiClient.createErrorResponse.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.model.Assignment
import apievents.UnauthorizedEvent
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.net.HttpURLConnection
import org.greenrobot.eventbus.EventBus

internal suspend fun LectureRepositoryImpl.getLectureAssignmentsResponse(url: String): ApiResult {
    val apiClient = this.apiClient
    return if ((!ApiClient.isFeatureEnabled())) {
        ApiResult.Error(-1, null, NoConnection())
    } else try {
        val response = apiClient.getHttpClient().get {
            url(url)
            contentType(ContentType.Application.Json)
            accept(ContentType.Application.Json)

            // Endpoints listed by the client get the device fingerprint header
            val urlPart = url.substringAfterLast("/")
            // Only the text after the last slash is compared, so for ".../v1/status" the lookup
            // key is "status", and any query string stays part of that key.
            if (ApiClient.unauthenticatedEndpoints.contains(urlPart)) {
                header("LUD", apiClient.getDeviceFingerprintManager().fingerprint)
            }
        }
        val code = response.status.value
        if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            EventBus.getDefault().post(UnauthorizedEvent())
            ApiResult.Error(
                code,
                response.bodyAsText(),
                Exception("Client Unauthorized: HTTP 401")
            )
        } else if (code == 593) {
            EventBus.getDefault().post(MaintenanceModeActivity)
            ApiResult.Error(code, response.bodyAsText(), Exception("Maintenance: HTTP 593"))
        } else {
            if (code in 200..299) {
                // A 204 with an empty body returns Success with null data, because there is
                // nothing to deserialize into an Assignment.
                if ((code == HttpURLConnection.HTTP_NO_CONTENT) && response.bodyAsText().isEmpty()) {
                    return ApiResult.Success(code, null)
                }
                val responseBody = response.body<Assignment>()
                ApiResult.Success(code, responseBody)
            } else if (code < 300 || code >= 600) {
                ApiResult.Error(-1, null, Exception("Unknown error"))
            } else {
                // The remaining codes from 300 to 599, other than 401 and 593, keep their status
                // and use the raw body as both the message and the exception text.
                val errorMessage = response.bodyAsText()
                ApiResult.Error(code, errorMessage, Exception(errorMessage))
            }
        }
    } catch (ex: Exception) {
        ApiClient.createErrorResponse(ex)
    }

}
