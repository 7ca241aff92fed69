/*
 * Callback that receives a looked-up lecture and, if there is one, marks it downloading in a Realm
 * transaction, then clears the manager's UI update flag on success.
 */
package de.selvivo.android.app.core.download

import de.selvivo.android.model.Lecture
import io.realm.Realm

internal class DownloadingLectureUpdater(private val downloadManager: LectureDownloadManager) : Function2<Realm, Lecture?, Unit> {

    public override operator fun invoke(realm: Realm, lecture: Lecture?) {
        // For a null lecture nothing is written and the flag is left untouched.
        if (lecture != null) {
            val realmQueries = downloadManager.realmHelper
            val transaction = MarkDownloadingTransaction(lecture)
            val onSuccess = ClearUiUpdateFlagAction(downloadManager)
            realmQueries.executeTransaction(onSuccess, transaction)
        }
    }
}
