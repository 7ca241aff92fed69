/*
 * Realm transaction body that sets the lecture's download state to DOWNLOADING and writes the
 * object back into the database.
 */
package de.selvivo.android.app.core.download

import de.selvivo.android.model.Lecture
import io.realm.Realm

internal class MarkDownloadingTransaction(private val lecture: Lecture) : Function1<Realm, Unit> {

    public override operator fun invoke(transaction: Realm) {
        lecture.saveDownloadState(DownloadState.DOWNLOADING)
        transaction.copyToRealmOrUpdate(lecture)
    }
}
