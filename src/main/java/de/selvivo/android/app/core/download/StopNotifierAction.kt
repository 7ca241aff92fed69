/*
 * No-argument callback that cancels the manager's downloadNotifier when invoked.
 */
package de.selvivo.android.app.core.download

internal class StopNotifierAction(private val downloadManager: LectureDownloadManager) : Function0<Unit> {

    public override operator fun invoke() {
        downloadManager.downloadNotifier.cancel()
    }
}
