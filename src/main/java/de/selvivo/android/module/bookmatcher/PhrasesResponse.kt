package de.selvivo.android.module.bookmatcher

import apievents.UnauthorizedEvent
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

suspend fun BookRepositoryImpl.PhrasesResponse(
    url: String,
    body: JSONObject,
): ApiResult {
    val json = body.toString()

    // Returns before any request when the feature is off, reported as a no-connection error with
    // code -1.
    if (!ApiClient.isFeatureEnabled()) return ApiResult.Error(-1, null, NoConnection())

    return try {
        val httpResponse = apiClient.getHttpClient().post(url) {
            contentType(ContentType.Application.Json)
            accept(ContentType.Application.Json)
            setBody(json)
        }

         // 401 and 593 are matched before the ranges; otherwise the 300..599 branch would take
         // them and the events would never be posted.
         when (httpResponse.status.value) {
            401 -> {
                EventBus.getDefault().post(UnauthorizedEvent())
                ApiResult.Error(
                    code = httpResponse.status.value,
                    data = httpResponse.bodyAsText(),
                    exception = Exception("Client Unauthorized: HTTP 401"),
                )
            }

            593 -> {
                EventBus.getDefault().post(MaintenanceModeActivity.MaintenanceEvent())
                ApiResult.Error(
                    code = httpResponse.status.value,
                    data = httpResponse.bodyAsText(),
                    exception = Exception("Maintenance: HTTP 593"),
                )
            }

            in 200..299 -> {
                val status = httpResponse.status.value
                // An empty 204 response has no body to parse
                if (status == 204 && httpResponse.bodyAsText().isEmpty()) {
                    ApiResult.Success(status, null)
                } else {
                    ApiResult.Success(status, httpResponse.body<String>())
                }
            }

            in 300..599 -> {
                val bodyText = httpResponse.bodyAsText()
                ApiResult.Error(
                    code = httpResponse.status.value,
                    data = bodyText,
                    exception = Exception(bodyText),
                )
            }

            else -> {
                // Reached only for codes below 200 or above 599, e.g. 1xx or 600.
                ApiResult.Error(-1, null, Exception("Unknown error"))
            }
        }
    } catch (e: Exception) {
        // Any exception from the request or body reading, including those in the branches above,
        // becomes an error result instead of being thrown.
        ApiClient.createErrorResponse(e)
    }
}
