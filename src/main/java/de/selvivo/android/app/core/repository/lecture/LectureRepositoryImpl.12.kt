package de.selvivo.android.app.core.repository.lecture

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResponse
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.core.repository.progress.ProgressRepository
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptParser
import de.selvivo.android.model.ReportMistakeItem
import events.UnauthorizedEvent
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import urls.ApiPaths

class LectureRepositoryImpl @Inject constructor(
    private val apiClient: ApiClient,
    private val preferences: RealmQueries,
    private val progressRepository: ProgressRepository,
    private val transcriptRepository: TranscriptParser,
): LectureRepository {

    override suspend fun getReportMistakeTypes(type: String): Result<List<ReportMistakeItem>> {
        // Only "video" selects the video form; any other type falls back to the quiz question
        // form.
        val endpoint =
            if (type == "video") ApiPaths.buildUrl(SelvivoApplication.getInstance(), "report-categories/report_form_video") else ApiPaths.buildUrl(SelvivoApplication.getInstance(), "report-categories/report_form_quiz_question")

        val response = withContext(Dispatchers.IO) {
            val client = apiClient

            // Without a connection no request is sent, and the error uses code -1.
            if (!client.isConnected()) {
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }

            try {
                val httpResponse = client.httpClient.post(endpoint) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    // Only the endpoints listed by the API client carry the LUD header
                    if (ApiClient.ludEndpoints.contains(endpoint.substringAfterLast("/"))) {
                        header("LUD", client.session.lud)
                    }
                }

                // The UnauthorizedEvent is posted before the error is returned, so subscribers
                // learn of the 401 even if the caller ignores the Result.
                if (httpResponse.status.value == 401) {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    val code = httpResponse.status.value
                    return@withContext ApiResponse.Error(code, httpResponse.bodyAsText(), Exception("Client Unauthorized: HTTP 401"))
                }

                // 593 signals that the backend is in maintenance mode
                if (httpResponse.status.value == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity.MaintenanceEvent())
                    val code = httpResponse.status.value
                    return@withContext ApiResponse.Error(code, httpResponse.bodyAsText(), Exception("Maintenance: HTTP 593"))
                }

                val code = httpResponse.status.value
                if (code in 200..299) {
                    // A 204 with an empty body succeeds with null data, so the String cast below
                    // throws and the call returns a failure.
                    if (code == 204 && httpResponse.bodyAsText().isEmpty()) {
                        return@withContext ApiResponse.Success(code, null)
                    }
                    return@withContext ApiResponse.Success(code, httpResponse.body<String>())
                }

                // For 3xx to 5xx the raw body becomes both the error payload and the exception
                // message; codes outside 200..599 fall through to the generic -1 error.
                if (code in 300..599) {
                    val body = httpResponse.bodyAsText()
                    return@withContext ApiResponse.Error(code, body, Exception(body))
                }

                ApiResponse.Error(-1, null, Exception("Unknown error"))
            } catch (e: Exception) {
                // Request exceptions are turned into an error response here rather than thrown.
                client.createErrorResponse(e)
            }
        }

        return when (response) {
            is ApiResponse.Success -> {
                try {
                    val str = response.data as String
                    val jsonObject = JSONObject(str)
                    // Only the "items" array is mapped; a response without it is a failure, not an
                    // empty list.
                    if (jsonObject.has("items")) {
                        val listType = object : TypeToken<List<ReportMistakeItem>>() {}.type
                        Result.success(Gson().fromJson(jsonObject.get("items").toString(), listType))
                    } else {
                        Result.failure(Exception("Error on getReportMistakeTypes"))
                    }
                } catch (e: Exception) {
                    Result.failure(e)
                }
            }
            is ApiResponse.Error -> {
                response.mapError()
            }
        }
    }

}
