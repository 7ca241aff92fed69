package de.selvivo.android.app.core.repository.lecture

import android.util.Log
import de.selvivo.android.DatabaseManager
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResponse
import de.selvivo.android.app.api.error.NoConnection
import de.selvivo.android.app.core.repository.progress.ProgressRepository
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptRepository
import de.selvivo.android.model.Lecture
import de.selvivo.android.service.response.ResponseStatusCode
import events.UnauthorizedEvent
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import network.NetworkUtils
import paths.ApiPaths
import java.net.HttpURLConnection
import java.util.Locale

/**
 * Fetches one lecture by id, stores it in Realm and returns it tagged with an access status;
 * returns null for failures whose code is not listed in the check below.
 */
class LectureRepositoryImpl(
    private val transcriptRepository: TranscriptRepository,
    private val apiClient: ApiClient,
    private val preferences: DatabaseManager,
    private val progressRepository: ProgressRepository
) : LectureRepository {

    private var pageSize = 0
    private var retryCount2 = 0
    private var retryCount = 0
    private var cachedVersion = 0

    companion object {
        private const val TAG = "LectureRepositoryImpl"
    }

    override suspend fun getLectureByUID(id: Int): Lecture? {
        val path = ApiPaths.format("lectures/%s", id.toString())
        val url = ApiPaths.resolve(
            SelvivoApplication.getInstance(),
            path
        )

        val result = withContext(Dispatchers.IO) {
            val client = apiClient

            // With no connection the error code is -1, which is not in that list, so the method
            // returns null.
            if (!NetworkUtils.isConnected(url, "\$url", client)) {
                return@withContext ApiResponse.Error(-1, null, NoConnection())
            }

            try {
                val httpClient = client.httpClient
                val response = httpClient.get(url) {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                    val endpoint = url.substringAfterLast("/")
                    // The endpoint here is the last path segment, which is the lecture id; the LUD
                    // header is added only if that segment is in the unauthenticated list.
                    if (ApiClient.getUnauthenticatedEndpoints().contains(endpoint)) {
                        header("LUD", client.getDeviceFingerprintManager().getFingerprint())
                    }
                }

                val code = response.status.value
                // 401 and 593 are checked before the generic 3xx-5xx branch so that their events
                // are posted.
                if (code == 401) {
                    Ra.c_2.b().j(UnauthorizedEvent())
                    return@withContext ApiResponse.Error(code, response.bodyAsText(), Exception("Client Unauthorized: HTTP 401"))
                }

                if (code == 593) {
                    Ra.c_2.b().j(MaintenanceModeActivity.MaintenanceModeEvent())
                    return@withContext ApiResponse.Error(code, response.bodyAsText(), Exception("Maintenance: HTTP 593"))
                }

                if (code in 200..299) {
                    // A 204 with an empty body succeeds with no data instead of decoding an empty
                    // body.
                    if (code == 204) {
                        val body = response.bodyAsText()
                        if (body.isEmpty()) {
                            return@withContext ApiResponse.Success(code, null)
                        }
                    }
                    return@withContext ApiResponse.Success(code, response.body<Lecture>())
                }

                if (code >= 300 && code < 600) {
                    val body = response.bodyAsText()
                    return@withContext ApiResponse.Error(code, body, Exception(body))
                }

                // Codes outside 200..599 end up here.
                return@withContext ApiResponse.Error(-1, null, Exception("Unknown error"))
            } catch (e: Exception) {
                return@withContext client.createErrorResponse(e)
            }
        }

        var lecture: Lecture? = null
        if (result !is ApiResponse.Success || result.code != HttpURLConnection.HTTP_OK) {
            val error = result as ApiResponse.Error
            val code = error.code
            // Only these codes produce a placeholder Lecture; every other failure yields null.
            if (code != 401 && code != 403 && code != 404 && code != 500 && code != 501) {
                return null
            }
            Log.e(TAG, String.format(Locale.US, "Lecture service error has occur. Code: %d. Lecture: %s Result: %s", error.code, id, error.data))
            lecture = Lecture(ResponseStatusCode.NO_CONTENT_ACCESSIBLE)
            return lecture
        }

        // Data that is not a Lecture also gets the no-access placeholder.
        lecture = result.data as? Lecture
        if (lecture == null) {
            lecture = Lecture(ResponseStatusCode.NO_CONTENT_ACCESSIBLE)
            return lecture
        }
        return try {
            var success = false
            // Suspends until the database transaction reports completion
            suspendCancellableCoroutine<Unit> { continuation ->
                preferences.executeTransaction(
                    Realm.Transaction.OnSuccess {
                        continuation.resume(Unit, null)
                    },
                    Realm.Transaction { realm ->
                        realm.copyToRealmOrUpdate(lecture)
                        // Set only after the copy returns, so it stays false if the copy throws.
                        success = true
                    }
                )
            }

            if (success) {
                lecture?.setRequestStatusCode(ResponseStatusCode.CONTENT_ACCESSIBLE)
                lecture
            } else {
                Lecture(ResponseStatusCode.NO_CONTENT_ACCESSIBLE)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Can not process Lecture object", e)
            // A persistence exception gets a different status from an access error.
            Lecture(ResponseStatusCode.NO_CONTENT_ACCESSIBLE_SERVER_ACCESS_BLOCKED)
        }
    }
}
