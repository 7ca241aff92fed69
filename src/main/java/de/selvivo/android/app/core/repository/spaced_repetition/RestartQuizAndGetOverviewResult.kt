/*
 * Sends a request to the given URL and turns the HTTP outcome into an ApiResult<Unit>, using the
 * apiClient of PeldaToRepositoryImpl. One when on the status code picks the result: 401 and 593
 * post an event on the default EventBus and return an error, 2xx codes become Success, and other
 * codes become errors. Exceptions thrown inside the try go to ApiClient.createErrorResponse, and
 * no request is made when ApiClient.isFeatureEnabled() is false.
 */
package de.selvivo.android.app.core.repository.spaced_repetition

import E0.g_2
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.a_2
import io.ktor.http.s_2
import io.ktor.http.t_2
import apievents.UnauthorizedEvent

internal suspend fun PeldaToRepositoryImpl.restartQuizAndGetOverviewResult(
    url: String
): ApiResult<Unit> {
    // When this check fails the request is skipped and the caller gets statusCode -1 with a
    // NoConnection error.
    return if (ApiClient.isFeatureEnabled()) {
        try {
            val httpClient = apiClient.getHttpClient()
            val request = HttpRequestBuilder().apply {
                g_2.o(this, url)
                s_2.c(this, a_2.a_3.b())
                F0.a_2.a(this, a_2.a_3.b())
                setBody(Unit)
                method = t_2.e()
            }
            // Execution suspends until the response arrives; its status value alone then decides
            // which branch below builds the result.
            val httpResponse = HttpStatement(request, httpClient).execute()

            val statusCode = httpResponse.status.value

            when (statusCode) {
                401 -> {
                    val errorMessage = "Client Unauthorized: HTTP $statusCode"
                    // The event is posted before the body is read, so subscribers are notified
                    // even if reading the body throws and the catch handles it.
                    EventBus.getDefault().post(UnauthorizedEvent())
                    val errorBody = httpResponse.bodyAsText()
                    ApiResult.Error(
                        statusCode = statusCode,
                        message = errorBody,
                        error = Exception(errorMessage)
                    )
                }

                // 593 is the backend's maintenance status
                593 -> {
                    val maintenanceMessage = "Maintenance: HTTP $statusCode"
                    EventBus.getDefault().post(MaintenanceModeActivity)
                    val errorBody = httpResponse.bodyAsText()
                    ApiResult.Error(
                        statusCode = statusCode,
                        message = errorBody,
                        error = Exception(maintenanceMessage)
                    )
                }

                in 200..299 -> {
                    // A 204 response may have no body; an empty text body gives a Success whose
                    // response is null, without calling body.
                    if (statusCode == 204) {
                        val rawBody = httpResponse.bodyAsText()
                        val parsed: Unit? =
                            if (rawBody.isEmpty()) null else httpResponse.body<Unit>()
                        ApiResult.Success(
                            statusCode = statusCode,
                            response = parsed
                        )
                    } else {
                        // Other 2xx codes, such as 200, always call body<Unit>(), and any
                        // exception from that goes to the catch.
                        val parsed: Unit = httpResponse.body<Unit>()
                        ApiResult.Success(
                            statusCode = statusCode,
                            response = parsed
                        )
                    }
                }

                else -> {
                    // Only codes below 200 or at 600 and above reach this check, such as 150 or
                    // 650, and they get statusCode -1 with no message.
                    if (statusCode < 300 || statusCode >= 600) {
                        ApiResult.Error(
                            statusCode = -1,
                            message = null,
                            error = Exception("Unknown error")
                        )
                    } else {
                        // For the remaining 3xx to 5xx codes, such as 404, the body text is both
                        // the message and the exception text, and the real status is kept.
                        val errorBody = httpResponse.bodyAsText()
                        ApiResult.Error(
                            statusCode = statusCode,
                            message = errorBody,
                            error = Exception(errorBody)
                        )
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions from building, executing or reading are caught here, so for those the
            // function returns an error instead of throwing.
            ApiClient.createErrorResponse(e)
        }
    } else {
        ApiResult.Error<Unit>(
            statusCode = -1,
            message = null,
            error = NoConnection()
        )
    }
}
