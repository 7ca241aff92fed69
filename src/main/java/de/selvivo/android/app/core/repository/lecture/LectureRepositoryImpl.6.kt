package de.selvivo.android.app.core.repository.lecture

import android.content.Context
import android.text.TextUtils
import android.util.Log
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptParser
import de.selvivo.android.app.core.repository.progress.ProgressRepository
import events.UnauthorizedEvent
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import urls.ApiPaths

class LectureRepositoryImpl(
    private val transcriptRepository: TranscriptParser,
    private val preferences: RealmQueries,
    private val progressRepository: ProgressRepository,
    private val apiClient: ApiClient,
) : LectureRepository {
    companion object {
        private const val LECTURE_ID_KEY = "/lecture/c/"
    }

    private var pageSize = 0

    private var retryCount = 0

    /**
     * Reports an opened lecture with a PUT. Outside this method, the only visible effects are the
     * request itself and the events posted for 401 and 593.
     */
    override suspend fun trackOpenLecture(lectureId: String?) {
        val endpoint = "track/open/lecture/$lectureId"
        val url = ApiPaths.buildUrl(SelvivoApplication.getInstance(), endpoint)
        Log.d("LectureRepositoryImpl", "PUT Action track open lecture API url : $url")
        // A null lectureId is rendered as the text "null", both here and in the endpoint.
        val body: JSONObject = JSONObject().apply { put("path", "$LECTURE_ID_KEY$lectureId") }
        withContext(Dispatchers.IO) {
            val client = apiClient
            val json = body.toString()
            // Offline short-circuits before any request is built or sent.
            if (!client.isNetworkAvailable()) {
                return@withContext ApiResult.Error(-1, null, NoConnection())
            }
            try {
                val response = client.httpClient.put(url) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    setBody(json)
                }
                // 401 and 593 are checked first because otherwise they would fall into the generic
                // 300..599 error branch and post no event.
                if (response.status.value == 401) {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    val code = response.status.value
                    val text = response.bodyAsText()
                    ApiResult.Error(code, text, Exception("Client Unauthorized: HTTP 401"))
                } else if (response.status.value == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity.MaintenanceEvent())
                    val code = response.status.value
                    val text = response.bodyAsText()
                    ApiResult.Error(code, text, Exception("Maintenance: HTTP 593"))
                } else {
                    val code = response.status.value
                    if (code in 200..299) {
                        // A 204 with an empty body carries no data to decode
                        if (code == 204 && response.bodyAsText().isEmpty()) {
                            ApiResult.Success<Unit>(code, null)
                        } else {
                            ApiResult.Success(code, response.body<Unit>())
                        }
                    } else if (code in 300..599) {
                        val text = response.bodyAsText()
                        ApiResult.Error(code, text, Exception(text))
                    } else {
                        // Codes outside 200..599, such as 1xx, are reported with code -1.
                        ApiResult.Error(-1, null, Exception("Unknown error"))
                    }
                }
            } catch (e: Exception) {
                client.handleException(e)
            }
        }
    }

    override suspend fun downloadLecture(
        lectureId: String,
        context: Context,
    ): List<LectureQuestion> {
        // Drops the first two characters, so "xx42" becomes "42" and then 42L. An id shorter than
        // two characters, or a remainder that is not a number, throws.
        val lectureIdValue = TextUtils.substring(lectureId, 2, lectureId.length)
        val url =
            ApiPaths.buildMediaUrl(context, "lecture", lectureIdValue.toLong(), "all")
        return getLectureMedia(url, lectureId, false)
    }
}
