/*
 * Runs after a subscription completes: it refreshes the session, re-registers the device if
 * needed, then reports the local timezone offset to the server. The upload builds a Ktor
 * POST-style request with a JSON body inside withContext and maps every outcome to an ApiResult
 * instead of throwing.
 */
package de.selvivo.android.app.core.repository.notifications

import E0.g_2
import org.greenrobot.eventbus.EventBus
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.app.presentation.studyplanner.chart.StudyPlannerChart
import apievents.UnauthorizedEvent
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.http.contentType
import io.ktor.http.t_2
import kotlinx.coroutines.W_2
import kotlinx.coroutines.withContext
import org.json.JSONObject
import de.selvivo.android.app.api.ApiPaths

private class SubscribeOnCompleteAction
    (private val impl: NotificationsRepositoryImpl) {
        suspend operator fun invoke() {
            val session = impl.session
            // The refresh runs before the checks, so both checks read the refreshed session state.
            session.refresh()
            val isSubscriptionStateStale = session.isSubscriptionStateStale()
            // Either condition triggers registration, so a device that is already registered but
            // has stale subscription state is still registered again.
            if (!session.isDeviceRegistered() || isSubscriptionStateStale) {
                impl.registerDevice()
            }

            val offsetMinutes = StudyPlannerChart.getTimezoneOffsetMinutes()
            // The offset goes into a single field, so an offset of 60 gives the body
            // {"offset":60}.
            val jsonObj =
                JSONObject()
                    .put("offset", offsetMinutes)

            val url = ApiPaths.buildUrl("user-timezone-offset.json")
            sendLocalTimezoneToServer(url, jsonObj)
        }

        private suspend fun sendLocalTimezoneToServer(url: String, body: JSONObject) {
            withContext(W_2.b()) {
                val client = impl.apiClient
                val bodyString = body.toString()
                // If the feature check fails, no request is sent and the result is an Error with
                // code -1, no body and a NoConnection cause.
                if (!ApiClient.isFeatureEnabled()) {
                    return@withContext ApiResult.Error(-1, null, NoConnection())
                }
                try {
                    val httpClient = client.getHttpClient()
                    val builder = HttpRequestBuilder().apply {
                        g_2.o(this, url)
                        contentType(io.ktor.http.a_2.a_3.b())
                        F0.a_2.a(this, io.ktor.http.a_2.a_3.b())
                        setBody(bodyString)
                        method = t_2.d()
                    }
                    val response = HttpStatement(builder, httpClient).execute()
                    // A 401 posts an UnauthorizedEvent on the default EventBus before it returns
                    // an Error that carries the status code and the body text.
                    if (response.status.value == 401) {
                        EventBus.getDefault().post(UnauthorizedEvent())
                        val code = response.status.value
                        val text = response.bodyAsText(kotlin.text.a_2.b)
                        return@withContext ApiResult.Error(code, text, Exception("Client Unauthorized: HTTP 401"))
                    }
                    // A 593 is handled the same way, except that MaintenanceModeActivity is posted
                    // to the EventBus.
                    if (response.status.value == 593) {
                        EventBus.getDefault().post(MaintenanceModeActivity)
                        val code = response.status.value
                        val text = response.bodyAsText(kotlin.text.a_2.b)
                        return@withContext ApiResult.Error(code, text, Exception("Maintenance: HTTP 593"))
                    }
                    val code = response.status.value
                    if (200 <= code && code < 300) {
                        // A 204 with an empty body carries no payload.
                        if (code == 204 && response.bodyAsText(kotlin.text.a_2.b).isEmpty()) {
                            return@withContext ApiResult.Success<Unit>(code, null)
                        }
                        // Other 2xx codes, and a 204 whose body is not empty, read the body as
                        // Unit.
                        return@withContext ApiResult.Success(code, response.body<Unit>())
                    }
                    // The 2xx codes have already returned, so this catches codes below 200 and
                    // codes of 600 or more, for example 101 or 700, and gives them code -1 with no
                    // body.
                    if (300 > code || code >= 600) {
                        return@withContext ApiResult.Error(-1, null, Exception("Unknown error"))
                    }
                    // The remaining 3xx to 5xx codes, for example 404, use the body text both as
                    // the error body and as the exception message.
                    val text = response.bodyAsText(kotlin.text.a_2.b)
                    ApiResult.Error(code, text, Exception(text))
                } catch (e: Exception) {
                    // An exception thrown while building, sending or reading the request is turned
                    // into a result here instead of escaping the coroutine.
                    ApiClient.createErrorResponse(e)
                }
            }
        }
    }
