package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResponse
import de.selvivo.android.app.api.error.Unauthorized
import de.selvivo.android.app.core.repository.progress.ProgressRepository
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptParser
import de.selvivo.android.model.LearnProgress
import java.net.HttpURLConnection
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.W_2
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import urls.ApiPaths

class LectureRepositoryImpl(
    private val transcriptRepository: TranscriptParser,
    private val apiClient: ApiClient,
    private val realmQueries: RealmQueries,
    private val progressRepository: ProgressRepository
) : LectureRepository {

    private val scope = CoroutineScope(W_2.c())

    private val maxRetries = 100
    private var pageSize = 0
    private var retryCount = 6
    private var retryCount2 = 0

    override suspend fun startLearnProgress(progressId: String): Result<Unit> {
        val url = ApiPaths.buildUrl(SelvivoApplication.getAppSession(), "player/progress")

        val query = realmQueries.where(LearnProgress::class.java).equalTo("id", progressId)
        // Suspends until the async Realm lookup calls back. No row with this id gives null, which
        // fails before any request is sent.
        val progress = suspendCancellableCoroutine<LearnProgress?> { continuation ->
            realmQueries.findFirstAsyncWithListener(query, false) { result ->
                continuation.resume(result)
            }
        }

        if (progress == null) {
            return Result.failure(Exception("Realm error: LearnProgress not accessible"))
        }

        // Every value is sent as a string, so second and time are converted with toString.
        val params = mapOf(
            "lecture_id" to progress.lectureUId,
            "second" to progress.second.toString(),
            "time" to progress.time.toString()
        )

        // The POST runs in the context returned by W_2.b(), not the caller's.
        val response = withContext(W_2.b()) {
            apiClient.post(url, params)
        }

        // Anything but a 200 success is expected to be an error response
        if (response !is ApiResponse.Success || response.code != HttpURLConnection.HTTP_OK) {
            // A 401 maps to Unauthorized so callers can tell it apart. Every other code becomes a
            // generic exception.
            val error = response as ApiResponse.Error
            return Result.failure(
                if (error.code == HttpURLConnection.HTTP_UNAUTHORIZED) Unauthorized() else Exception("Server not accessible")
            )
        }

        // The progress has been sent, so the local copy is deleted
        val id = progress.id
        // The local row is deleted only after a 200, so a failed upload keeps it.
        suspendCancellableCoroutine<Unit> { continuation ->
            realmQueries.executeTransaction(
                { continuation.resume(Unit) },
                { realm -> realm.where(LearnProgress::class.java).equalTo("id", id).findAll().deleteAllFromRealm() }
            )
        }

        return Result.success(Unit)
    }
}
