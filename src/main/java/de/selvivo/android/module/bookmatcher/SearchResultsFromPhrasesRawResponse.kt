/*
 * Posts a JSON body to a URL with the shared HTTP client and turns the response into an ApiResult
 * holding the raw text. It checks the connection before sending any request. A 401 or 593 answer
 * also fires an event on the default EventBus. Thrown exceptions go to the client's own handler.
 */
package de.selvivo.android.module.bookmatcher

import auth.UnauthorizedEvent
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

internal suspend fun getSearchResultsFromPhrasesRawResponse(
    apiClient: ApiClient,
    url: String,
    body: JSONObject
): ApiResult<String> {
    val requestBody = body.toString()
    // When offline, this returns an error with code -1 and no body, and sends nothing.
    if (!ApiClient.isOnline()) {
        return ApiResult.Error(-1, null, NoConnection())
    }
    try {
        val response = apiClient.httpClient.post(url) {
            contentType(ContentType.Application.Json)
            accept(ContentType.Application.Json)
            setBody(requestBody)
        }
        // A 401 is checked before the generic range so that it also fires the unauthorized event,
        // instead of only landing in the 300–599 branch.
        if (response.status.value == 401) {
            EventBus.getDefault().post(UnauthorizedEvent())
            val code = response.status.value
            return ApiResult.Error(code, response.bodyAsText(), Exception("Client Unauthorized: HTTP 401"))
        }
        // The backend answers with 593 while it is in maintenance mode.
        if (response.status.value == 593) {
            EventBus.getDefault().post(MaintenanceModeActivity.MaintenanceModeEvent())
            val code = response.status.value
            return ApiResult.Error(code, response.bodyAsText(), Exception("Maintenance: HTTP 593"))
        }
        val code = response.status.value
        // Any 2xx code counts as success, and the body is read as a plain string.
        if (code in 200 until 300) {
            // A 204 answer may come without any body.
            if (code == 204 && response.bodyAsText().isEmpty()) {
                return ApiResult.Success(code, null)
            }
            return ApiResult.Success(code, response.body<String>())
        }
        // Codes 300 to 599 carry the response text both as the error body and as the exception
        // message.
        if (code in 300 until 600) {
            val errorBody = response.bodyAsText()
            return ApiResult.Error(code, errorBody, Exception(errorBody))
        }
        // Only codes outside 200–599, such as 1xx, reach this line.
        return ApiResult.Error(-1, null, Exception("Unknown error"))
    } catch (e: Exception) {
        // Any exception thrown while sending or reading is turned into a result by the client.
        return apiClient.handleException(e)
    }
}
