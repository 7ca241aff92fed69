/*
 * Finds the Phase whose uid equals scopeId, lets it update itself from the course list, and writes
 * it back; with no such Phase nothing happens.
 */
package de.selvivo.android.app.core.repository.courses

import de.selvivo.android.model.Course
import de.selvivo.android.model.Phase
import io.realm.Realm

internal class CoursesListTransaction(
    private val scopeId: Int,
    private val courses: List<Course>,
) : (Realm) -> Unit {

    override fun invoke(realm: Realm) {
        realm.where(Phase::class.java)
            .equalTo("uid", scopeId)
            .findFirst()
            ?.also {
                it.update(realm, courses)
                realm.copyToRealmOrUpdate(it)
            }
    }
}
