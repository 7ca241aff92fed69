package de.selvivo.android.app.core.repository.lecture

import android.util.Log
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiResponse
import de.selvivo.android.app.core.repository.progress.ProgressRepository
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptParser
import de.selvivo.android.config.sync.SyncManager
import de.selvivo.android.model.Course
import de.selvivo.android.model.Lecture
import de.selvivo.android.model.ResumeLecture
import de.selvivo.android.service.response.ResponseStatusCode
import java.util.Date
import kotlin.Result
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import urls.ApiPaths

class LectureRepositoryImpl(
    private val transcriptRepository: TranscriptParser,
    private val apiClient: ApiClient,
    private val preferences: RealmQueries,
    private val progressRepository: ProgressRepository,
    private val maxRetries: Int
) : LectureRepository {

    private var retryCount = 0
    private var retryCount2 = 0
    private var pageSize = 0

    override suspend fun getLecture(url: String): Result<Lecture?> {
        // Resets the last saved second so progress for a newly opened lecture is measured from
        // zero.
        pageSize = 0
        val lecture = Ref.ObjectRef<Lecture?>()

        // Fetch lecture from cache
        lecture.element = suspendCancellableCoroutine<Lecture?> { cont ->
            val query = preferences.where<Lecture>(Lecture::class.java)
                .equalTo("uId", url)
            preferences.findFirstAsyncWithListener(
                query,
                false,
                LectureVideoListener(cont)
            )
        }
        // A cached lecture is returned without any API request.
        lecture.element?.let { return Result.success(it) }

        // If not in cache, fetch from API
        val apiUrl = ApiPaths.toApiUrl(ApiPaths.format("lectures/%s", url))
        Log.d("LectureRepositoryImpl", "Action get lecture API url : $apiUrl")

        return when (val result = withContext(Dispatchers.IO) { apiClient.get(apiUrl) }) {
            is ApiResponse.Success -> {
                // Data that is not a Lecture becomes null and is still passed to the save
                // transaction.
                val item = result.data as? Lecture
                // Save new data to Realm
                suspendCancellableCoroutine<Unit> { cont ->
                    preferences.executeTransaction(
                        ResumeOnSuccess(cont),
                        LectureSaveTransaction(lecture, item, this)
                    )
                }

                // The result is read from the ref after the transaction has run, not from item.
                val savedLecture = lecture.element
                if (savedLecture != null) {
                    val applicationContext = SelvivoApplication.instance.applicationContext
                    loadLectureFromCache(applicationContext, savedLecture.uId, savedLecture.normalizedTitle)
                }
                Result.success(lecture.element)
            }
            else -> {
                Log.d(
                    "LectureRepositoryImpl",
                    "Error while fetching lecture: ${(result as ApiResponse.Error).exception.localizedMessage}"
                )
                // Errors do not produce Result.failure. The caller gets a success holding a
                // Lecture that carries only the blocked-access status code.
                lecture.element = Lecture(ResponseStatusCode.NO_CONTENT_ACCESSIBLE_SERVER_ACCESS_BLOCKED)
                Result.success(lecture.element)
            }
        }
    }

    override suspend fun saveProgress(they: Int, lecture: Lecture?) {
        // Seconds since the Unix epoch, truncated to Int.
        val currentTime = (Date().time / 1000).toInt()
        var shouldSaveProgress = false

        // Saves at most once per 30 seconds of playback. pageSize holds the last saved second,
        // e.g. a save at second 40 means the next one is at 71 or later.
        if (they - pageSize > 30) {
            pageSize = they
            shouldSaveProgress = true
        }
        // The end of the lecture always triggers a save. duration is in milliseconds, so second
        // 300 matches only a duration of exactly 300000.
        if ((lecture != null && they * 1000 == lecture.duration) || shouldSaveProgress) {
            Log.d(
                "LectureRepositoryImpl",
                "Progress saving initiated - current second: $they; duration =${lecture?.duration} "
            )
            // Save playback position
            suspendCancellableCoroutine<Unit> { cont ->
                preferences.executeTransaction(
                    null,
                    SaveProgressTransaction(lecture, they, currentTime, cont)
                )
            }

            // Schedule a sync of the learning progress
            SyncManager.SyncScheduler.schedule(SyncManager.SyncDataType.LearnProgress)

            val resumeLecture = ResumeLecture().apply {
                normalizedTitle = lecture?.normalizedTitle
                productId = lecture?.productId
                seconds = they
                title = lecture?.title
                id = lecture?.uId
                time = currentTime
            }

            val parentLecture = suspendCancellableCoroutine<Course?> { cont ->
                val query = preferences.where<Lecture>(Lecture::class.java)
                    .equalTo("uId", lecture?.uId)
                preferences.findFirstAsyncWithListener(
                    query,
                    true,
                    ParentLectureListener(cont)
                )
            }

            // The resume entry is written only when a parent course is found for the lecture.
            parentLecture?.let { course ->
                insertOrReplaceResumeLecture(course.uId, resumeLecture)
            }
        }
    }

    // Stores the resume entry for the course on the main thread
    private suspend fun insertOrReplaceResumeLecture(courseUId: String?, resumeLecture: ResumeLecture) {
        // This transaction runs on the main thread, unlike the transactions above.
        withContext(Dispatchers.Main) {
            preferences.executeTransaction(null) { realm ->
                resumeLecture.courseId = courseUId
                realm.insertOrUpdate(resumeLecture)
            }
        }
    }

}
