/*
 * Fetches a URL as raw text and maps the outcome to an ApiResult. After a connectivity check it
 * sends a JSON GET and sorts the status into success or error, posting an UnauthorizedEvent or
 * MaintenanceModeEvent through c_2.b().j for 401 and 593; thrown exceptions go to
 * createErrorResponse.
 */
package de.selvivo.android.app.core.repository.courses

import Ra.c_2
import authevents.UnauthorizedEvent
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlin.text.g_2
import network.NetworkUtils

private suspend fun CoursesRepositoryImpl.fetchCoursesList(url: String): ApiResult<String?> {
    val apiClient = this.apiClient
    // Without a connection no request is sent and the error code is -1.
    if (!NetworkUtils.hasConnection(url, "\$url", apiClient)) {
        return ApiResult.Error(-1, null, NoConnection())
    }
    return try {
        val client = apiClient.httpClient
        val response = client.get(url) {
            contentType(ContentType.Application.Json)
            accept(ContentType.Application.Json)
            // Listed endpoints additionally get the device header.
            if (ApiClient.getUnauthenticatedEndpoints().contains(g_2.T(url, "/"))) {
                header("LUD", apiClient.deviceFingerprintManager.fingerprint)
            }
        }

        val status = response.status.value
        // 401 and 593 are tested before the range branches because both also lie in 300..599 and
        // would otherwise be reported as a plain error without an event.
        when {
            status == 401 -> {
                c_2.b().j(UnauthorizedEvent())
                ApiResult.Error(
                    code = status,
                    message = response.bodyAsText(),
                    exception = java.lang.Exception("Client Unauthorized: HTTP 401")
                )
            }
            status == 593 -> {
                c_2.b().j(MaintenanceModeActivity.MaintenanceModeEvent())
                ApiResult.Error(
                    code = status,
                    message = response.bodyAsText(),
                    exception = java.lang.Exception("Maintenance: HTTP 593")
                )
            }
            status in 200..299 -> {
                // A 204 with an empty body yields Success(204, null); any other 2xx, e.g. 200 with
                // body "[]", yields the body string.
                val value = if (status == 204 && response.bodyAsText().isEmpty()) {
                    null
                } else {
                    response.body<String>()
                }
                ApiResult.Success(status, value)
            }
            status in 300..599 -> {
                val errorMsg = response.bodyAsText()
                ApiResult.Error(
                    code = status,
                    message = errorMsg,
                    exception = java.lang.Exception(errorMsg)
                )
            }
            else -> {
                // Statuses outside 200..599, such as 600 or above, give code -1 instead of the
                // real status.
                ApiResult.Error(
                    code = -1,
                    message = null,
                    exception = java.lang.Exception("Unknown error")
                )
            }
        }
    } catch (ex: Exception) {
        apiClient.createErrorResponse(ex)
    }
}
