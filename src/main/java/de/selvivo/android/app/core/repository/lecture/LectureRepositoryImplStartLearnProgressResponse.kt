/*
 * Posts form-encoded parameters to the given url and turns the HTTP outcome into an ApiResult. A
 * feature check runs first and can stop the call before any request is sent. Inside the request
 * block, the last path segment decides whether the device fingerprint header is added. The status
 * code then picks the result: 401 and 593 also post an event on the default EventBus, 2xx gives
 * Success, and 300–599 gives Error with the raw body. Any thrown exception goes to
 * createErrorResponse.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.app.api.error.NoConnection
import org.greenrobot.eventbus.EventBus
import apievents.UnauthorizedEvent
import io.ktor.client.call.body
import io.ktor.client.request.forms.submitForm
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.Parameters
import io.ktor.http.contentType
import io.ktor.client.request.accept
import io.ktor.client.request.header

internal suspend fun LectureRepositoryImpl.startLearnProgressResponse(
    url: String,
    params: Map<String, String>
): ApiResult {
    // If the feature check fails, no request is made and the result is an Error with code -1 and a
    // NoConnection exception.
    if (!ApiClient.isFeatureEnabled()) {
        return ApiResult.Error(
            code = -1,
            data = null,
            exception = NoConnection()
        )
    }
    return try {
        val httpResponse: HttpResponse = apiClient.getHttpClient().submitForm(
            url = url,
            formParameters = Parameters.build {
                // Each map entry becomes one form field, and since map keys are unique, each field
                // name appears at most once.
                params.entries.forEach { param ->
                    append(param.key, param.value)
                }
            },
            block = {
                contentType(ContentType.Application.FormUrlEncoded)
                accept(ContentType.Application.Json)

                // extract the endpoint kind in order to check easier
                val endpoint = url.substringAfterLast("/")

                if (ApiClient.unauthenticatedEndpoints
                        .contains(endpoint)
                ) {
                    // Only endpoints listed as unauthenticated get the fingerprint header. For a
                    // url ending in "/abc", endpoint is "abc", which must match a list entry
                    // exactly.
                    header(
                        key = "LUD",
                        value = apiClient
                            .getDeviceFingerprintManager()
                            .fingerprint
                    )
                }
            }
        )

        // Branches are tried from top to bottom, so 401 and 593 are handled before the 300..599
        // range can catch them. A status such as 100 falls through to the last branch with code
        // -1.
        when (httpResponse.status.value) {
            401 -> {
                // notify listeners about the unauthorized response
                EventBus.getDefault().post(UnauthorizedEvent())
                ApiResult.Error(
                    code = httpResponse.status.value,
                    data = httpResponse.bodyAsText(),
                    exception = Exception("Client Unauthorized: HTTP 401")
                )
            }
            593 -> {
                EventBus.getDefault().post(MaintenanceModeActivity)

                ApiResult.Error(
                    code = httpResponse.status.value,
                    data = httpResponse.bodyAsText(),
                    exception = Exception("Maintenance: HTTP 593")
                )
            }
            in 200..299 -> when {
                // an empty 204 response carries no data
                httpResponse.status.value == 204 && httpResponse.bodyAsText().isEmpty() -> ApiResult.Success(
                    code = httpResponse.status.value,
                    data = null
                )

                else -> {
                    // Any 2xx other than an empty 204 goes through body deserialization, and a
                    // failure there is caught below and turned into an error result.
                    val data: Unit = httpResponse.body()
                    ApiResult.Success(
                        code = httpResponse.status.value,
                        data = data
                    )
                }
            }
            in 300..599 -> {
                val rawResult: String = httpResponse.bodyAsText()
                ApiResult.Error(
                    code = httpResponse.status.value,
                    data = rawResult,
                    exception = Exception(rawResult)
                )
            }
            else -> ApiResult.Error(
                code = -1,
                data = null,
                exception = Exception("Unknown error")
            )
        }
    } catch (e: Exception) {
        ApiClient.createErrorResponse(e)
    }
}
