/*
 * Callback that, given a found lecture, stores it as paused in a Realm transaction and, once that
 * succeeds, posts the PAUSED manager state with the captured progress.
 */
package de.selvivo.android.app.core.download

import de.selvivo.android.model.Lecture
import io.realm.Realm

internal class PausedLectureUpdater(
    private val downloadManager: LectureDownloadManager,
    private val downloadProgress: Int
) : Function2<Realm, Lecture?, Unit> {

    public override operator fun invoke(realm: Realm, lecture: Lecture?) {
        // With no lecture, neither the write nor the PAUSED post happens.
        if (lecture != null) {
            val realmQueries = downloadManager.realmHelper
            val transaction = PauseLectureTransaction(lecture)
            val onSuccess = PostPausedStateAction(downloadManager, downloadProgress)
            realmQueries.executeTransaction(onSuccess, transaction)
        }
    }
}
