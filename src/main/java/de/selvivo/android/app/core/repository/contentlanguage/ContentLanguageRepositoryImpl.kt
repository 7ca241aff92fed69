/*
 * Sends the selected content language code to the server as a JSON POST on the IO dispatcher and
 * turns the HTTP outcome into an ApiResult. The checks run in a fixed order: the feature check
 * before any request, then 401 and 593, which also post to the default EventBus, then 2xx success,
 * then the remaining statuses as errors.
 */
package de.selvivo.android.app.core.repository.contentlanguage

import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import apievents.UnauthorizedEvent
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import de.selvivo.android.app.api.ApiPaths

class ContentLanguageRepositoryImpl constructor(
    private val apiClient: ApiClient
) : ContentLanguageRepository {

    override suspend fun setContentLanguage(code: String) {
        // The request body is a single-field object, e.g. code "de" gives {"code":"de"}.
        val json = JSONObject().also {
            it.put("code", code)
        }
        val requestUrl = ApiPaths.buildUrl("translations/languages")
        withContext(Dispatchers.IO) {
            val requestBody = json.toString()
            // When ApiClient.isFeatureEnabled() is false, no request is sent and the block yields
            // Error(-1, null, NoConnection()).
            if (!ApiClient.isFeatureEnabled()) {
                return@withContext ApiResult.Error(-1, null, NoConnection())
            }
            try {
                val response = apiClient.getHttpClient().request {
                    url(requestUrl)
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    setBody(requestBody)
                    method = HttpMethod.Post
                }
                // The EventBus post happens before the error body is read, so subscribers are
                // notified even if reading the body then throws.
                if (response.status.value == 401) {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    return@withContext ApiResult.Error(
                        response.status.value,
                        response.bodyAsText(Charsets.UTF_8),
                        Exception("Client Unauthorized: HTTP 401")
                    )
                }
                // 593 is the server's maintenance status
                if (response.status.value == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity)
                    return@withContext ApiResult.Error(
                        response.status.value,
                        response.bodyAsText(Charsets.UTF_8),
                        Exception("Maintenance: HTTP 593")
                    )
                }
                val status = response.status.value
                if (status in 200 until 300) {
                    // A 204 with an empty body yields Success with null and skips decoding; any
                    // other 2xx decodes the body as Unit.
                    if (status == 204 && response.bodyAsText(Charsets.UTF_8).isEmpty()) {
                        return@withContext ApiResult.Success<Unit?>(status, null)
                    }
                    return@withContext ApiResult.Success(status, response.body<Unit>())
                }
                // Only statuses below 200 or from 600 up reach this check, e.g. 150 yields
                // Error(-1, null, "Unknown error").
                if (status < 300 || status >= 600) {
                    return@withContext ApiResult.Error(-1, null, Exception("Unknown error"))
                }
                // Statuses 300 to 599 keep their code and body, e.g. 404 yields Error(404, body,
                // Exception(body)).
                val errorBody = response.bodyAsText(Charsets.UTF_8)
                ApiResult.Error(status, errorBody, Exception(errorBody))
            } catch (e: Exception) {
                // Any exception from sending the request or reading the response is passed to
                // ApiClient.createErrorResponse.
                ApiClient.createErrorResponse(e)
            }
        }
    }
}
