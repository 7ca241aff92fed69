/*
 * Wraps downloadManager.clearUiUpdateFlag() as a no-argument callback that can be passed as a
 * transaction's success action.
 */
package de.selvivo.android.app.core.download

internal class ClearUiUpdateFlagAction(private val downloadManager: LectureDownloadManager) : Function0<Unit> {

    public override operator fun invoke() {
        downloadManager.clearUiUpdateFlag()
    }
}
