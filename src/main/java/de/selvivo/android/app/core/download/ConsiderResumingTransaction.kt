/*
 * Runs after a queue query to decide whether downloads continue. With queued items and any
 * current, downloading, paused or preparing entry, it may start periodic progress polling. With
 * queued items but none of those, it checks for pending downloads. With an empty list, it stops
 * the manager.
 */
package de.selvivo.android.app.core.download

import de.selvivo.android.model.Lecture
import de.selvivo.android.module.lecture.download.DownloadManagerState
import io.realm.Realm
import kotlinx.coroutines.launch

internal class ConsiderResumingTransaction(
    private val currentQueue: DownloadQueueItem?,
    private val downloadingCourse: Lecture?,
    private val pausedCourse: Lecture?,
    private val preparingCourse: Lecture?,
    private val manager: LectureDownloadManager
) : (Realm, List<DownloadQueueItem>) -> Unit {

    override fun invoke(realm: Realm, list: List<DownloadQueueItem>) {
        when {
            list.isNotEmpty() -> when {
                currentQueue != null || downloadingCourse != null ||
                    pausedCourse != null || preparingCourse != null -> when {
                    // Downloading wins over paused. When only a current queue item or a preparing
                    // lecture exists, no polling is scheduled.
                    downloadingCourse != null -> FixedRateScheduler.scheduleAtFixedRate(
                        manager.downloadNotifier
                    ) { manager.updateDownloadProgress(downloadingCourse.lastDownloadId) }

                    pausedCourse != null -> FixedRateScheduler.scheduleAtFixedRate(
                        manager.downloadNotifier
                    ) { manager.updateDownloadProgress(pausedCourse.lastDownloadId) }
                }
                else -> manager.coroutineScope.launch {
                    manager.checkPendingDownload()
                }
            }
            else -> manager.stopRunning()
        }

        // This runs on every branch, so listeners always receive PENDING for id 0.
        manager.postDownloadStateFor(0, DownloadManagerState.PENDING)
    }
}
