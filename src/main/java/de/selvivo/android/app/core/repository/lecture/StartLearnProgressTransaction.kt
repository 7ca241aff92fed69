/*
 * A transaction body that deletes the LearnProgress found for progressId, and does nothing when
 * none is found.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.LearnProgress
import io.realm.Realm

private class StartLearnProgressTransaction(private val progressId: String) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        LearnProgress.getLearnProgress(realm, progressId)?.deleteFromRealm()
    }
}
