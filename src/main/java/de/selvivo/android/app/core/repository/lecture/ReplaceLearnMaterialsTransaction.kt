/*
 * Realm transaction body that replaces the learn materials of the lecture found by uid with the
 * given list. Each item is stored as a managed copy.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.LearnMaterial
import de.selvivo.android.model.Lecture
import io.realm.Realm
import io.realm.RealmList

/**
 * Replaces the existing learn materials from the Lecture that was found with the given [uid] param.
 */
internal class ReplaceLearnMaterialsTransaction(
    private val repository: LectureRepositoryImpl,
    private val uid: String,
    private val learnMaterials: List<LearnMaterial>
) : (Realm) -> Unit {

    override fun invoke(realm: Realm) {
        val query = repository.preferences
            .where2(Lecture::class.java)
            .equalTo("uId", uid)
        val lecture = repository.preferences.findFirstBlocking(query, true)

        // The old items are deleted from the Realm, not merely unlinked. This step is skipped when
        // no lecture matches.
        lecture?.learnMaterials?.deleteAllFromRealm()

        val newLearnMaterials = RealmList<LearnMaterial>()
        for (learnMaterial in learnMaterials) {
            // The items are stored even when no lecture was found, but then nothing links them to
            // a lecture.
            newLearnMaterials.add(realm.copyToRealmOrUpdate(learnMaterial))
        }
        lecture?.learnMaterials = newLearnMaterials
    }
}
