/*
 * Realm transaction body that records the given path as the lecture's local file name and persists
 * the updated lecture.
 */
package de.selvivo.android.app.core.download

import de.selvivo.android.model.Lecture
import io.realm.Realm

internal class SetLocalFileNameTransaction(
    private val lecture: Lecture,
    private val path: String
) : Function1<Realm, Unit> {
    public override operator fun invoke(transaction: Realm) {
        val lecture = this.lecture
        lecture.setLocalFileName(this.path)
        transaction.copyToRealmOrUpdate(lecture)
    }
}
