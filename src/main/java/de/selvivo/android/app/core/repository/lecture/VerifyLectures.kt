/*
 * Posts a JSON body to the given URL on the IO dispatcher and turns the HTTP outcome into an
 * ApiResult. A 401 also posts an UnauthorizedEvent on the default EventBus. On a 200 whose JSON
 * has a "lectures" key, the repository's handleVerifiedLectures gets that JSON and the caller's
 * success handler. Error results are dropped, and the handler is never called for them.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import com.google.gson.JsonObject
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.api.ApiClient
import org.greenrobot.eventbus.EventBus
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import apievents.UnauthorizedEvent

internal suspend fun verifyLectures(
        repository: LectureRepositoryImpl,
        url: String,
        jsonObject: JsonObject,
        successHandler: (Map<String, Boolean>) -> Unit
) {
    // Each branch yields its ApiResult through return@withContext, which leaves only this block
    // and not verifyLectures.
    val result = withContext(Dispatchers.IO) {
        val apiClient = repository.apiClient
        val body = jsonObject.toString()
        // When the feature check fails, no request is sent and the result is a NoConnection error
        // with code -1.
        if (!ApiClient.isFeatureEnabled()) {
            return@withContext ApiResult.Error(-1, null, NoConnection())
        }
        try {
            val response = apiClient.getHttpClient().post(url) {
                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)
                setBody(body)
            }

            if (response.status.value == 401) {
                EventBus.getDefault().post(UnauthorizedEvent())
                return@withContext ApiResult.Error(
                        response.status.value,
                        response.bodyAsText(),
                        Exception("Client Unauthorized: HTTP 401")
                )
            }

            if (response.status.value == 593) {
                EventBus.getDefault().post(MaintenanceModeActivity)
                return@withContext ApiResult.Error(
                        response.status.value,
                        response.bodyAsText(),
                        Exception("Maintenance: HTTP 593")
                )
            }

            val code = response.status.value
            if (code in 200..299) {
                // A 204 response with an empty body carries no data
                if (code == 204 && response.bodyAsText().isEmpty()) {
                    return@withContext ApiResult.Success(code, null)
                }
                return@withContext ApiResult.Success(code, response.body<String>())
            }

            // Any status from 300 to 599 other than 401 and 593 becomes an Error whose body text
            // is also the exception message.
            if (code in 300..599) {
                val errorBody = response.bodyAsText()
                return@withContext ApiResult.Error(code, errorBody, Exception(errorBody))
            }

            // Reached for codes below 200 or above 599.
            ApiResult.Error(-1, null, Exception("Unknown error"))
        } catch (e: Exception) {
            // Exceptions from sending the request or reading the body are turned into a result by
            // ApiClient.createErrorResponse.
            ApiClient.createErrorResponse(e)
        }
    }

    if (result is ApiResult.Success<*>) {
        // Only exactly 200 is parsed. Other 2xx results, including a 204 with null data, are
        // ignored, so the String cast only sees a 200 body.
        if (result.code == 200) {
            val jsonResult = JSONObject(result.data as String)

            if (jsonResult.has("lectures")) {
                // handleVerifiedLectures runs on the main dispatcher.
                withContext(Dispatchers.Main) {
                    repository.handleVerifiedLectures(successHandler, jsonResult)
                }
            }
        }
    }
}
