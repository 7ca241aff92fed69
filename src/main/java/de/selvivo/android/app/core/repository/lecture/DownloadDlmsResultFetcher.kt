/*
 * Sends an HTTP GET to downloadUrl with the repository's ApiClient and turns the reply into an
 * ApiResult. invoke returns a NoConnection error without making a request when
 * ApiClient.isFeatureEnabled() is false. Otherwise it builds a JSON request, may add the LUD
 * fingerprint header, runs the request and passes the response to handleResponse. Any exception
 * thrown while building or running the request becomes ApiClient.createErrorResponse(e).
 * handleResponse maps status codes to Success or Error, and for 401 and 593 it also posts to the
 * default EventBus.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.api.ApiClient

import apievents.UnauthorizedEvent
import org.greenrobot.eventbus.EventBus

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType

import kotlinx.coroutines.CoroutineScope

internal class DownloadDlmsResultFetcher(
        private val impl: LectureRepositoryImpl,
        private val downloadUrl: String
) : suspend (CoroutineScope) -> ApiResult {

    override suspend fun invoke(p1: CoroutineScope): ApiResult {
        val client = impl.apiClient
        if (!ApiClient.isFeatureEnabled()) {
            // -1 marks an error that has no HTTP status.
            return ApiResult.Error(-1, null, NoConnection())
        }
        try {
            val httpClient = client.getHttpClient()
            val builder = HttpRequestBuilder()
            builder.url(downloadUrl)
            builder.contentType(ContentType.Application.Json)
            builder.accept(ContentType.Application.Json)
            // The LUD header is only sent to the hosts the client knows
            val host = downloadUrl.substringAfterLast("/")
            // The lookup key is the text after the last slash, so a downloadUrl of "a/b/slides" is
            // checked as "slides".
            if (ApiClient.unauthenticatedEndpoints.contains(host)) {
                builder.header("LUD", client.getDeviceFingerprintManager().fingerprint)
            }
            builder.method = HttpMethod.Get
            val httpResponse = HttpStatement(builder, httpClient).execute()
            return handleResponse(httpResponse)
        } catch (e: Exception) {
            return ApiClient.createErrorResponse(e)
        }
    }

    private suspend fun handleResponse(httpResponse: HttpResponse): ApiResult {
        val code = httpResponse.status.value
        return when {
            // 401 and 593 are matched before the 300..599 branch, since otherwise they would land
            // there and post no event.
            code == 401 -> {
                EventBus.getDefault().post(UnauthorizedEvent())
                val errorMessage = "Client Unauthorized: HTTP $code"
                val errorBody = httpResponse.bodyAsText()
                ApiResult.Error(code, errorBody, Exception(errorMessage))
            }
            code == 593 -> {
                EventBus.getDefault().post(MaintenanceModeActivity)
                val errorBody = httpResponse.bodyAsText()
                val errorMessage = "Maintenance: HTTP $code"
                ApiResult.Error(code, errorBody, Exception(errorMessage))
            }
            code in 200..299 -> {
                // A 204 with an empty body gives Success with null data, and every other 2xx
                // returns the body as a String.
                if (code == 204 && httpResponse.bodyAsText().isEmpty()) {
                    ApiResult.Success(code, null)
                } else {
                    val body = httpResponse.call.body<String>()
                    ApiResult.Success(code, body)
                }
            }
            code in 300..599 -> {
                // The body text is used both as the error payload and as the exception message.
                val errorBody = httpResponse.bodyAsText()

                ApiResult.Error(code, errorBody, Exception(errorBody))
            }
            else -> {
                // Codes outside 200..599 are reported as -1 and lose their real status.
                val errorMessage = "Unknown error"
                ApiResult.Error(-1, null, Exception(errorMessage))
            }
        }
    }
}
