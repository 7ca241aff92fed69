/*
 * Fetches study-planner chart data over HTTP and returns it as a Kotlin Result. Each method builds
 * its URL with ApiPaths, then works on the IO dispatcher: it checks connectivity, sends a JSON GET
 * through the shared ApiClient, and maps the status code to an ApiResult success or error. For 401
 * and 593 it also posts an EventBus event. Outside the IO block, a success whose data has the
 * expected type becomes Result.success, and everything else goes through ErrorMapper.mapError. The
 * methods keep no state of their own and can be called in any order.
 */
package de.selvivo.android.app.presentation.studyplanner.chart

import de.selvivo.android.app.api.ApiPaths

import app.core.ErrorMapper

import apievents.UnauthorizedEvent

import network.NetworkUtils

import strings.StringHelper

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult as ApiResponse
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.core.data.studyplanner.AssignmentsChartNotificationResponse
import de.selvivo.android.app.core.data.studyplanner.AssignmentsChartResponse
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.service.ApiVersion
import org.greenrobot.eventbus.EventBus

import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StudyPlannerChartRepositoryImpl(
    private val apiClient: ApiClient
) : StudyPlanDataSource {
    /**
     * Loads the workload chart for the given offset, range and task type. A missing connection,
     * non-2xx status, thrown exception or empty body all come back as a failed Result rather than
     * an exception.
     */
    override suspend fun getAssignmentsChart(
        timeOffset: Int,
        range: Int,
        taskType: String
    ): Result<AssignmentsChartResponse> {
        // StringHelper.concat assembles the relative path and query from the three arguments, and
        // ApiPaths.buildUrl resolves it against the application's base URL.
        val url = ApiPaths.buildUrl(
            SelvivoApplication.instance,
            StringHelper.concat(timeOffset, range, "gw/workload/user-view?time_offset=", "&task_type=", taskType)
        )

        // The connectivity check, request and body reads all run on Dispatchers.IO. The block
        // yields one ApiResult, which is converted below.
        val response = withContext(Dispatchers.IO) {
            // Without a connection the request is skipped, and an error with code -1 carrying
            // NoConnection becomes the value of the withContext block.
            if (!NetworkUtils.isConnected(url, "\$url", apiClient)) {

                val errorResponse: ApiResponse.Error = ApiResponse.Error(-1, null, exception = NoConnection());

                return@withContext errorResponse
            }

            // Any exception from sending or decoding is converted by ApiClient.createErrorResponse
            // instead of escaping the suspend call, for example a body that does not match
            // AssignmentsChartResponse.
            try {
                apiClient.getHttpClient().get {
                    url(url)
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)

                    // We only add the device id if its an unauthenticated endpoint
                    if (url.substringAfterLast("/") in ApiClient.unauthenticatedEndpoints) {
                        // The fingerprint header is added only when the text after the URL's last
                        // slash is listed in ApiClient.unauthenticatedEndpoints. Otherwise the
                        // request goes out without it.
                        header(
                            "LUD",
                            apiClient.getDeviceFingerprintManager().fingerprint
                        )
                    }
                }.let { response: HttpResponse ->
                    when (response.status.value) {
                        // Unauthorized
                        HttpStatusCode.Unauthorized.value -> {
                            // Other subscribers can react to the 401, while this call still
                            // returns an error that carries the response body.
                            EventBus.getDefault().post(UnauthorizedEvent())

                            ApiResponse.Error(
                                response.status.value,
                                response.bodyAsText(),
                                exception = Exception("Client Unauthorized: HTTP 401")
                            )
                        }

                        // Maintenance
                        593 -> {
                            // when takes the first matching branch, so 401 and 593 are caught here
                            // before the 300..599 range below. These two statuses therefore post
                            // an event instead of being treated as a plain error.
                            EventBus.getDefault().post(MaintenanceModeActivity)

                            ApiResponse.Error(
                                response.status.value,
                                response.bodyAsText(),
                                exception = Exception("Maintenance: HTTP 593")
                            )
                        }

                        in 200..299 -> {
                            // A 204 with an empty body yields Success with null data, so no decode
                            // is attempted on nothing. That null later fails the type check at the
                            // return and becomes an "Empty response" error. Any other 2xx is
                            // decoded as AssignmentsChartResponse.
                            if (response.status.value == 204 && response.bodyAsText().isEmpty()
                            ) {
                                ApiResponse.Success(response.status.value, null)
                            } else {
                                ApiResponse.Success(
                                    response.status.value,
                                    response.body<AssignmentsChartResponse>()
                                )
                            }
                        }

                        in 300..599 -> {
                            // The raw body text serves as both the error message and the exception
                            // message, so the server's error payload reaches ErrorMapper
                            // unchanged.
                            val errorMessage = response.bodyAsText()

                            ApiResponse.Error(
                                response.status.value,
                                errorMessage,
                                exception = Exception(errorMessage)
                            )
                        }

                        // Unhandled http status
                        else -> {
                            // Only statuses outside 200..599 reach this branch, for example 1xx.
                            // They are reported with code -1 and no body.
                            val unhandledResponse: ApiResponse.Error = ApiResponse.Error(
                                -1,
                                null,
                                exception = Exception("Unknown error")
                            )
                            unhandledResponse
                        }
                    }
                }
            } catch (e: Exception) {
                ApiClient.createErrorResponse(e)
            }
        }

        // The safe cast accepts only a non-null AssignmentsChartResponse. For example,
        // Success(204, null) casts to null, so the elvis branch maps a synthetic -1 "Empty
        // response" error.
        return when (response) {
            is ApiResponse.Success<*> -> (response.data as? AssignmentsChartResponse)?.let { Result.success(it) }
                ?: ErrorMapper.mapError(ApiResponse.Error(-1, null, exception = Exception("Empty response")))
            is ApiResponse.Error -> ErrorMapper.mapError(response)
        }
    }

    /**
     * Loads the overdue assignments summary, so the query is fixed and the method takes no
     * arguments. Its request, status mapping and exception handling follow the same steps as
     * getAssignmentsChart.
     */
    override suspend fun getAssignmentsChartNotification(): Result<AssignmentsChartNotificationResponse> {
        val url = ApiPaths.buildUrl(
            SelvivoApplication.instance,
            "sc/study_planner/assignmentsSummary?status=overdue"
        )

        val response = withContext(Dispatchers.IO) {
            if (!NetworkUtils.isConnected(url, "\$url", apiClient)) {
                return@withContext ApiResponse.Error(-1, null, exception = NoConnection())
            }

            try {
                apiClient.getHttpClient().get {
                    url(url)
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)

                    // We only add the device id if its an unauthenticated endpoint
                    if (url.substringAfterLast("/") in ApiClient.unauthenticatedEndpoints) {
                        // For this URL the text after the last slash is
                        // "assignmentsSummary?status=overdue". The header is therefore sent only
                        // if that exact string, query included, is in unauthenticatedEndpoints.
                        header(
                            "LUD",
                            apiClient.getDeviceFingerprintManager().fingerprint
                        )
                    }
                }.let { response: HttpResponse ->
                    when (response.status.value) {
                        // Unauthorized
                        HttpStatusCode.Unauthorized.value -> {
                            EventBus.getDefault().post(UnauthorizedEvent())

                            ApiResponse.Error(
                                response.status.value,
                                response.bodyAsText(),
                                exception = Exception("Client Unauthorized: HTTP 401")
                            )
                        }

                        // Maintenance
                        593 -> {
                            EventBus.getDefault().post(MaintenanceModeActivity)

                            ApiResponse.Error(
                                response.status.value,
                                response.bodyAsText(),
                                exception = Exception("Maintenance: HTTP 593")
                            )
                        }

                        in 200..299 -> {
                            // An empty 204 again produces null data, which the final when turns
                            // into an error. Other 2xx bodies are decoded as
                            // AssignmentsChartNotificationResponse.
                            if (response.status.value == 204 && response.bodyAsText().isEmpty()
                            ) {
                                ApiResponse.Success(response.status.value, null)
                            } else {
                                ApiResponse.Success(
                                    response.status.value,
                                    response.body<AssignmentsChartNotificationResponse>()
                                )
                            }
                        }

                        in 300..599 -> {
                            val errorMessage = response.bodyAsText()

                            ApiResponse.Error(
                                response.status.value,
                                errorMessage,
                                exception = Exception(errorMessage)
                            )
                        }

                        // Unhandled http status
                        else -> {
                            val unhandledResponse: ApiResponse.Error = ApiResponse.Error(
                                -1,
                                null,
                                exception = Exception("Unknown error")
                            )
                            unhandledResponse
                        }
                    }
                }
            } catch (e: Exception) {
                ApiClient.createErrorResponse(e)
            }
        }

        return when (response) {
            is ApiResponse.Success<*> -> {
                // A type check on data stands in for the safe cast used in getAssignmentsChart.
                // Null data and data of any other type both fall to the else branch.
                when (response.data) {
                    is AssignmentsChartNotificationResponse -> {
                        Result.success(response.data)
                    }
                    else -> {
                        // The -1 code and "Empty response" message are the same as in
                        // getAssignmentsChart, so both methods hand ErrorMapper the same error for
                        // an empty success.
                        ErrorMapper.mapError(ApiResponse.Error(-1, null, exception = Exception("Empty response")))
                    }
                }
            }
            is ApiResponse.Error -> ErrorMapper.mapError(response)
        }
    }
}
