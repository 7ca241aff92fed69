/*
 * Suspending helper that downloads a local lecture under the queue item's uidLong, returning only
 * when downloadLecture does.
 */
package de.selvivo.android.app.core.download

import de.selvivo.android.model.Lecture

internal suspend fun startDownloadBlock(
    downloadManager: LectureDownloadManager,
    currentQueue: DownloadQueueItem,
    localLecture: Lecture
) {
    val lecture = localLecture
    val uidLong = currentQueue.uidLong
    // Always false on this path, whatever the queue item holds.
    val lectureNoVideo = false
    downloadManager.downloadLecture(uidLong, lecture, lectureNoVideo)
}
