/*
 * Sends a patient note as JSON to the given endpoint and turns the HTTP outcome into an ApiResult.
 * When the feature check fails, no request is made and a NoConnection error is returned. Statuses
 * 401 and 593 first post an event on the default EventBus and then return an error. Any 2xx status
 * yields Success, and other statuses or thrown exceptions become errors.
 */
package de.selvivo.android.app.core.repository.patientnotes

import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import apievents.UnauthorizedEvent
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus

private suspend fun saveOrUpdatePatientNoteResponse(isEdit: Boolean, impl: PatientNotesRepositoryImpl, endpoint: String, body: JSONObject) : ApiResult {

    val client = impl.apiClient
    val strBody = body.toString()

    if (!ApiClient.isFeatureEnabled()) {
        return ApiResult.Error(
            code = -1,
            data = null,
            exception = NoConnection(),
        )
    }

    try {
        val response = client.getHttpClient().request(endpoint) {
            // isEdit selects PUT. Otherwise the note is sent with POST.
            method = if (isEdit) HttpMethod.Put else HttpMethod.Post
            setBody(strBody)
            accept(ContentType.Application.Json)
            contentType(ContentType.Application.Json)
        }

        val resultCode = response.status.value

        // Branch order matters here, because the first match wins. The 401 and 593 branches must
        // come before the 300..599 range, or that range would catch them.
        when (resultCode) {

            401 -> {
                EventBus.getDefault().post(UnauthorizedEvent())
                val responseBody = response.bodyAsText()
                return ApiResult.Error(
                    code = resultCode,
                    data = responseBody,
                    exception = Exception("Client Unauthorized: HTTP 401"),
                )
            }

            // 593 is the backend's maintenance-mode status
            593 -> {
                EventBus.getDefault().post(MaintenanceModeActivity)
                val responseBody = response.bodyAsText()
                return ApiResult.Error(
                    code = resultCode,
                    data = responseBody,
                    exception = Exception("Maintenance: HTTP 593"),
                )
            }

            in 200..299 -> {
                // A 204 with an empty body returns Success with null data instead of reading a
                // body that isn't there.
                if (resultCode == 204) {
                    val responseBody = response.bodyAsText()
                    if (responseBody.isEmpty()) {
                        return ApiResult.Success<Unit?>(resultCode, null)
                    }
                }
                // Other 2xx codes, such as 201, are read through body<Unit>().
                return ApiResult.Success(resultCode, response.body<Unit>())
            }

            in 300..599 -> {
                // The error text becomes both the result data and the exception message.
                val errorBody = response.bodyAsText()
                return ApiResult.Error(
                    code = resultCode,
                    data = errorBody,
                    exception = Exception(errorBody),
                )
            }

            else -> {
                // This branch covers codes outside 200..599, such as 100 or 600. They are reported
                // with code -1 and no data.
                return ApiResult.Error(
                    code = -1,
                    data = null,
                    exception = Exception("Unknown error"),
                )
            }
        }

    } catch (e: Exception) {
        // Exceptions thrown by the request or by reading the body are passed to
        // ApiClient.createErrorResponse.
        return ApiClient.createErrorResponse(e)
    }
}
