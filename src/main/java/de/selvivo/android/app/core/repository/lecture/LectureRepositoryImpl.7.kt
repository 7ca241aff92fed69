package de.selvivo.android.app.core.repository.lecture

import android.content.Context
import android.util.Log

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResult
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.core.repository.progress.ProgressRepository
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptParser
import de.selvivo.android.model.Lecture

import events.UnauthorizedEvent

import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.json.JSONException

import transcript.Transcript

@Singleton
class LectureRepositoryImpl @Inject constructor(
    private val transcriptRepository: TranscriptParser,
    private val progressRepository: ProgressRepository,
    private val preferences: RealmQueries,
    private val apiClient: ApiClient
) : LectureRepository {

    private val scope = CoroutineScope(Dispatchers.Main)
    private var retryCount = 0
    private val maxRetries = 3
    private var retryCount2 = 0

    private var pageSize = 10

    private var cachedVersion = 0

    override suspend fun getTranscript(url: String, lectureUid: String, language: String): Result<List<Transcript>> {
        // When offline, no request is attempted and only the cache answers.
        if (!SelvivoApplication.getInstance().isOnline()) {
            return getTranscriptCache(lectureUid, language)
        }

        Log.d("LectureRepositoryImpl", "Getting transcript from url : " + url)

        val result = withContext(Dispatchers.IO) {
            val client = apiClient
            if (!client.isNetworkAvailable()) {
                // Code -1 marks a failure with no HTTP status; it leads to the cache fallback
                // below.
                return@withContext ApiResult.Error(-1, null, NoConnection())
            }
            try {
                val response = client.httpClient.get(url) {
                    contentType(ContentType.Text.Plain)
                    accept(ContentType.Text.Plain)

                    // Listed endpoints also get the device fingerprint header
                    val segment = url.split("/").last()
                    // The segment is the text after the last "/", so "a/b/c" is checked as "c".
                    // Only listed segments get the LUD header.
                    if (ApiClient.unauthenticatedEndpoints.contains(segment)) {
                        header("LUD", client.deviceFingerprintManager.getDeviceFingerprint())
                    }
                }

                // The 401 event is posted before the body is read, so listeners react even if
                // reading the body then throws.
                if (response.status.value == 401) {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    val status = response.status.value
                    val body = response.bodyAsText()
                    return@withContext ApiResult.Error(status, body, Exception("Client Unauthorized: HTTP 401"))
                }
                // Status 593 is treated as maintenance mode and announced over the event bus.
                if (response.status.value == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity.MaintenanceModeEvent())
                    val status = response.status.value
                    val body = response.bodyAsText()
                    return@withContext ApiResult.Error(status, body, Exception("Maintenance: HTTP 593"))
                }

                val status = response.status.value
                if (status in 200..299) {
                    // A 204 with an empty body carries no data
                    if (status == 204) {
                        val body = response.bodyAsText()
                        if (body.isEmpty()) {
                            return@withContext ApiResult.Success(status, null)
                        }
                    }
                    val data = response.body<String>()
                    return@withContext ApiResult.Success(status, data)
                }
                // Statuses outside 300..599 (1xx here, since 2xx returned above) become an error
                // with code -1 and no body.
                if (status < 300 || status >= 600) {
                    return@withContext ApiResult.Error(-1, null, Exception("Unknown error"))
                }
                val body = response.bodyAsText()
                // For 3xx to 5xx the response body doubles as the exception message.
                ApiResult.Error(status, body, Exception(body))
            } catch (e: Exception) {
                // Any exception thrown by the request or body read is turned into a result by the
                // client, not rethrown.
                client.handleException(e)
            }
        }

        // Every error result, including no connection, 401 and 593, falls back to the cached
        // transcript. A parse failure does not fall back: a JSONException is returned as a
        // failure.
        return when (result) {
            is ApiResult.Success -> {
                try {
                    Result.success(transcriptRepository.parse(result.data as String))
                } catch (e: JSONException) {
                    Result.failure(e)
                }
            }

            else -> {
                return getTranscriptCache(lectureUid, language)
            }
        }
    }

    /**
     * Loads the data of a lecture on the main dispatcher.
     *
     * @param context The Android context.
     * @param lectureId The unique lecture identifier.
     * @param lectureVersion The version identifier for the lecture.
     * @return The [Lecture] object containing lecture data.
     */
    override suspend fun getLectureData(
        context: Context,
        lectureId: String,
        lectureVersion: String
    ): de.selvivo.android.model.Lecture {
        return withContext(Dispatchers.Main) {
            lectureData(lectureId, lectureVersion, this@LectureRepositoryImpl, context)
        }
    }

}
