/*
 * Callback that refreshes download progress for the id in a shared LongRef, doing nothing unless
 * the download manager is reported enabled.
 */
package de.selvivo.android.app.core.download

import kotlin.jvm.internal.Ref

internal class UpdateProgressAction(
    private val downloadManager: LectureDownloadManager,
    private val lastDownloadManagerId: Ref.LongRef
) : Function0<Unit> {
    public override operator fun invoke() {
        if (downloadManager.checkDownloadManagerEnabled()) {
            // The id is read when invoke runs, so changes to the ref made after construction are
            // picked up.
            downloadManager.updateDownloadProgress(this.lastDownloadManagerId.element)
        }
    }
}
