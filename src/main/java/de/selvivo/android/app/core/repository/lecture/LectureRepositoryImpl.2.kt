package de.selvivo.android.app.core.repository.lecture

import android.util.Log
import coroutines.launchFuture
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResponse
import de.selvivo.android.app.core.repository.progress.ProgressRepository
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptParser
import de.selvivo.android.model.Lecture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import transcript.Transcript

internal class LectureRepositoryImpl(
    private val preferences: RealmQueries,
    private val progressRepository: ProgressRepository,
    private val apiClient: ApiClient,
    private val transcriptRepository: TranscriptParser
) : LectureRepository {
    private var pageSize: Int = 0
    private var retryCount: Int = 0
    private var retryCount2: Int = 0
    suspend fun getTranscriptCache(
        uId: String?,
        languageCode: String?
    ): Result<List<Transcript>> {
        Log.d("LectureRepositoryImpl", "Action get transcript cache for lecture with UID $uId")
        return try {
            val list = ArrayList<Transcript>()
            // Suspends until the listener resumes cont. The listener fills list first, so the
            // result below holds its entries.
            suspendCancellableCoroutine { cont -> 
                val lecture = preferences.where(Lecture::class.java).equalTo("uId", uId)
                val listener = TranscriptCacheListener(languageCode, this, list, cont)
                preferences.findFirstAsyncWithListener(lecture, false, listener)
            }
            Result.success(list)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override fun downloadDlms(downloadUrl: String, completionHandler: (String) -> Unit) {
        launchFuture(block = {
            val result = withContext(Dispatchers.IO) { downloadDlmsResult(downloadUrl) }
            when (result) {
                is ApiResponse.Success -> {
                    // Non-200 results, unparseable bodies and ApiResponse.Error all end here
                    // without calling completionHandler.
                    if (result.code != 200) return@launchFuture
                    val dlmsBodyString = result.data as? String ?: return@launchFuture
                    try {
                        val responseObject = JSONObject(dlmsBodyString)
                        // Counts every parsed response, whether finished, failed or pending, so
                        // the comparison below caps the total number of requests.
                        setCachedVersion(getCachedVersion() + 1)
                        // Completion requires "hasError" present and false and "progress" exactly
                        // 100; without "hasError" the response is treated as still pending.
                        if (responseObject.has("hasError") && !responseObject.getBoolean("hasError") && responseObject.has("progress")) {
                            val progress = responseObject.getInt("progress")
                            if (progress == 100) {
                                Log.d(
                                    "LectureRepositoryImpl",
                                    "Download dlms " + responseObject.getString("url")
                                )
                                // Handlers always run on the main thread.
                                withContext(Dispatchers.Main) {
                                    notifyDownloadComplete(
                                        completionHandler,
                                        responseObject
                                    )
                                }
                                return@launchFuture
                            }
                        }
                        if (responseObject.has("hasError") && responseObject.getBoolean("hasError")) {
                            withContext(Dispatchers.Main) { notifyDownloadError(completionHandler) }
                            return@launchFuture
                        }
                        // Still processing: ask again until the request limit is reached.
                        if (getCachedVersion() < getCourseId()) {
                            // Each retry starts a new launchFuture instead of looping, and the
                            // counter above grows by one per response, so polling stops once it
                            // reaches getCourseId().
                            downloadDlms(downloadUrl, completionHandler)
                        } else {
                            withContext(Dispatchers.Main) {
                                notifyRetryLimitReached(
                                    completionHandler
                                )
                            }
                        }
                    } catch (e: JSONException) {
                        // Malformed JSON stops polling; completionHandler is not invoked.
                        Log.e("LectureRepositoryImpl", "", e)
                    }
                }
                is ApiResponse.Error -> Unit
            }
        })
    }

    override fun getLectureSubtitles(
        url: String?,
        UId: String?,
        lectureUID: String?,
        languageCode: String?,
        completionHandler: ((String) -> Unit)?
    ) {
        launchFuture(block = {
            val result = withContext(Dispatchers.IO) { fetchSubtitles(url) }
            val subtitle = if (result is ApiResponse.Success && result.code == 200) {
                withContext(Dispatchers.IO) {
                    subtitleText(result, UId, lectureUID, languageCode)
                }
            } else {
                val error = result as ApiResponse.Error
                Log.d(
                    "LectureRepositoryImpl",
                    "Error executing API Call: " + error.code,
                    error.exception
                )
                ""
            }
            withContext(Dispatchers.Main) {
                // Receives an empty string when the fetch failed.
                completionHandler?.invoke(subtitle)
            }
        })
    }
}
