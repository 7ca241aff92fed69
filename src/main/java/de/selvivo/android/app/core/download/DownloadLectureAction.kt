/*
 * Callback that starts a lecture download in the manager's coroutine scope.
 */
package de.selvivo.android.app.core.download

import de.selvivo.android.model.Lecture
import kotlinx.coroutines.launch

internal class DownloadLectureAction(
    private val downloadManager: LectureDownloadManager,
    private val queueId: Int,
    private val lecture: Lecture,
    private val lectureNoVideo: Boolean
) : Function0<Unit> {

    public override operator fun invoke() {
        // invoke returns right after launching, and the suspending download then runs, and is
        // cancelled, with the manager's scope rather than the caller.
        downloadManager.coroutineScope.launch {
            downloadManager.downloadLecture(queueId, lecture, lectureNoVideo)
        }
    }
}
