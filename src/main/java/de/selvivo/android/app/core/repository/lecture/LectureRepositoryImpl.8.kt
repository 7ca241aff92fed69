package de.selvivo.android.app.core.repository.lecture

import auth.UnauthorizedEvent
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResponse
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.core.repository.progress.ProgressRepository
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptParser
import de.selvivo.android.model.Assignment
import endpoints.ApiPaths
import eventbus.EventBus
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.core.ErrorMapper
import kotlin.coroutines.resume

class LectureRepositoryImpl(
    private val transcriptParser: TranscriptParser,
    private val apiClient: ApiClient,
    private val preferences: RealmQueries,
    private val progressRepository: ProgressRepository
) : LectureRepository {

    /**
     * Fetches the lecture's assignment and stores it through updateLecture; failures are mapped by
     * ErrorMapper.
     */
    override suspend fun lectureAssignments(lectureId: Int): Result<Unit> {
        val application = SelvivoApplication.getInstance()
        val url = ApiPaths.buildUrl(application, "assignment/content/lecture/$lectureId")

        val rawResponse = withContext(Dispatchers.IO) {
            val client = apiClient
            if (!client.isConnected()) {
                // -1 marks a request that was never sent.
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }
            try {
                val response = client.httpClient.get(url) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    // Only some endpoints expect the session header
                    if (ApiClient.ludEndpoints.contains(url.substringAfterLast("/"))) {
                        header("LUD", client.session.token)
                    }
                }
                // The unauthorized event is posted before returning, so listeners react even
                // though the caller only sees an Error.
                if (response.status.value == 401) {
                    EventBus.getDefault().post(UnauthorizedEvent())
                    val code = response.status.value
                    val body = response.bodyAsText(Charsets.UTF_8)
                    return@withContext ApiResponse.Error(code, body, Exception("Client Unauthorized: HTTP 401"))
                }
                // 593 is treated as maintenance mode and posts its own event.
                if (response.status.value == 593) {
                    EventBus.getDefault().post(MaintenanceModeActivity.MaintenanceEvent())
                    val code = response.status.value
                    val body = response.bodyAsText(Charsets.UTF_8)
                    return@withContext ApiResponse.Error(code, body, Exception("Maintenance: HTTP 593"))
                }
                val code = response.status.value
                if (code in 200 until 300) {
                    // A 204 with an empty body becomes a Success with a null body instead of being
                    // deserialized.
                    if (code == 204) {
                        val text = response.bodyAsText(Charsets.UTF_8)
                        if (text.isEmpty()) {
                            return@withContext ApiResponse.Success<Assignment>(code, null)
                        }
                    }
                    val assignment = response.body<Assignment>()
                    return@withContext ApiResponse.Success(code, assignment)
                }
                // Codes outside 2xx–5xx, such as 1xx, are reported as -1 with no body.
                if (code !in 300 until 600) {
                    return@withContext ApiResponse.Error(-1, null, Exception("Unknown error"))
                }
                val body = response.bodyAsText(Charsets.UTF_8)
                ApiResponse.Error(code, body, Exception(body))
            } catch (e: Exception) {
                client.handleException(e)
            }
        }

        if (rawResponse !is ApiResponse.Success<*> || rawResponse.body !is Assignment) {
            return ErrorMapper.map(rawResponse as ApiResponse.Error)
        }
        val assignment = rawResponse.body
        // Suspends until the transaction's completion callback runs, so success is returned only
        // after updateLecture has been applied.
        suspendCancellableCoroutine { continuation ->
            preferences.executeTransaction(
                { continuation.resume(Unit) },
                { realm -> updateLecture(realm, lectureId, assignment) }
            )
        }
        return Result.success(Unit)
    }
}
