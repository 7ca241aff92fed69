/*
 * A transaction body that sets the given lecture's download state to preparing and inserts or
 * updates it in Realm.
 */
package de.selvivo.android.app.core.download

import de.selvivo.android.model.Lecture
import io.realm.Realm

internal class DownloadLearnMaterialTransaction(private val lecture: Lecture) :
    Function1<Realm, Unit> {
    override fun invoke(realm: Realm) {
        lecture.saveDownloadState(DownloadState.PREPARING)
        realm.copyToRealmOrUpdate(lecture)
    }
}
