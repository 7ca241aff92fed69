/*
 * On each call, this launches a coroutine on the manager's scope. The coroutine reads the lectures
 * in the downloading, paused and preparing states, then runs an asynchronous query for queue
 * items, with a ConsiderResumingTransaction as its completion handler.
 */
package de.selvivo.android.app.core.download

import kotlinx.coroutines.launch

/**
 * Looks up the lectures that are downloading, paused and preparing, then hands them together with
 * the incomplete download queue items to [ConsiderResumingDownloadsListener].
 */
internal class ConsiderResumingDownloadsCallback(private val manager: LectureDownloadManager) :
    Function1<DownloadQueueItem?, Unit> {
    override operator fun invoke(currentQueue: DownloadQueueItem?) {
        manager.coroutineScope.launch {
            val lectureDownloading = manager.getLectureByState(DownloadState.DOWNLOADING)
            val lecturePaused = manager.getLectureByState(DownloadState.PAUSED)
            val lecturePreparing = manager.getLectureByState(DownloadState.PREPARING)

            // Only items whose completed field is false match, so finished queue entries are left
            // out.
            val query = manager.realmHelper.where2(DownloadQueueItem::class.java)
                .equalTo("completed", false)

            // The currentQueue value, which may be null, is passed on unchanged, together with the
            // three lookups and the manager.
            manager.realmHelper.findAllAsyncWithListener(
                DownloadQueueItem::class.java,
                query,
                onComplete = ConsiderResumingTransaction(
                    currentQueue,
                    lectureDownloading,
                    lecturePaused,
                    lecturePreparing,
                    manager
                )
            )
        }
    }
}
