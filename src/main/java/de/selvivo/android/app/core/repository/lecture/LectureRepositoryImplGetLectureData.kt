/*
 * Starts seven concurrent repository requests for one lecture inside a coroutine scope and waits
 * for all of them to finish. It then suspends until an observer registered on the repository
 * resumes it, and returns that value as the lecture. If any child job throws, the scope cancels
 * the other jobs and rethrows.
 */
package de.selvivo.android.app.core.repository.lecture

import android.content.Context
import de.selvivo.android.app.api.ApiPaths
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.model.Lecture
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun getLectureData(
        lectureRepo: LectureRepositoryImpl,
        lectureId: String,
        lectureTitleNormalized: String,
        context: Context): Lecture? {

    return coroutineScope {

        // Drops the first two characters and parses the rest, so "LE123" gives 123; a shorter or
        // non-numeric id throws before any job starts.
        val lectureNumericId = lectureId.substring(2).toInt()

        // Only the first four jobs call onRequestDone after their request.
        val downloadQuestionsJob = launch {
            val url = ApiPaths.buildUrl(
                    SelvivoApplication.instance,
                    ApiPaths.format("questions/%s.json", lectureTitleNormalized)
            )

            lectureRepo.getLectureMedia(url, lectureId, false)
            lectureRepo.onRequestDone()
        }

        val syncAppNotesJob = launch {
            lectureRepo.cancelLectureDownload(lectureId)
            lectureRepo.onRequestDone()
        }

        val downloadDlmsJob = launch {
            lectureRepo.resumeLectureDownload(lectureId)
            lectureRepo.onRequestDone()
        }

        val downloadTopicReviewsJob = launch {
            lectureRepo.getLectureResources(lectureNumericId, "lecture")
            lectureRepo.onRequestDone()
        }

        // Download comments
        val downloadCommentsJob = launch {
            lectureRepo.getLectureCommentsTask(lectureId)
        }

        // Download learning objectives
        val downloadLearningObjectivesJob = launch {
            lectureRepo.getLearningObjectivesTask(context, lectureNumericId)
        }

        // Download assignments
        val downloadAssignmentJob = launch {
            lectureRepo.getLectureAssignmentsTask(context, lectureNumericId)
        }

        // The joins make sure every job has finished before the observer is registered below,
        // because the scope body would otherwise run ahead of its children.
        downloadQuestionsJob.join()
        syncAppNotesJob.join()
        downloadDlmsJob.join()
        downloadCommentsJob.join()
        downloadTopicReviewsJob.join()
        downloadLearningObjectivesJob.join()
        downloadAssignmentJob.join()

        // Cancelling the caller cancels this wait.
        return@coroutineScope suspendCancellableCoroutine { continuation ->
            val lectureObserver = LectureRepositoryImplGetLectureDataResume(continuation)

            lectureRepo.observeLecture(lectureId, lectureObserver)
        }
    }
}
