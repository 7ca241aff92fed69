/*
 * Realm transaction body that records PAUSED as the lecture's download state and persists the
 * lecture with insert-or-update semantics.
 */
package de.selvivo.android.app.core.download

import de.selvivo.android.model.Lecture
import io.realm.Realm

internal class PauseLectureTransaction(private val lecture: Lecture) : Function1<Realm, Unit> {

    public override operator fun invoke(transaction: Realm) {
        lecture.saveDownloadState(DownloadState.PAUSED)
        transaction.copyToRealmOrUpdate(lecture)
    }
}
