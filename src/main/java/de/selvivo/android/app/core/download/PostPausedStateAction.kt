/*
 * Success callback that reports the PAUSED manager state together with the progress value captured
 * when the action was built.
 */
package de.selvivo.android.app.core.download

import de.selvivo.android.module.lecture.download.DownloadManagerState

internal class PostPausedStateAction(
    private val downloadManager: LectureDownloadManager,
    private val downloadProgress: Int
) : Function0<Unit> {

    public override operator fun invoke() {
        // Progress is fixed at construction, so any later change in progress is not reflected
        // here.
        downloadManager.postDownloadStateFor(
            downloadProgress,
            DownloadManagerState.PAUSED
        )
    }
}
