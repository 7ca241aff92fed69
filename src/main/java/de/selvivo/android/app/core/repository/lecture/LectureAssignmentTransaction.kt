/*
 * A transaction body that swaps the assignment on the lecture keyed by Lecture.getLuid(uid). The
 * old assignment is deleted, and the new one is stored and linked.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.Assignment
import de.selvivo.android.model.Lecture
import io.realm.Realm

internal class LectureAssignmentTransaction(
    private val uid: Int,
    private val assignment: Assignment,
    private val repository: LectureRepositoryImpl
) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        realm.where(Lecture::class.java).equalTo("uId", Lecture.getLuid(uid)).findFirst()
            ?.let { lecture ->
                lecture.assignment?.deleteFromRealm()
                lecture.assignment = if (assignment.id != 0) {
                    realm.copyToRealmOrUpdate(assignment)
                } else {
                    // An id of 0 marks an unsaved assignment, so a new id is drawn from the
                    // repository before the assignment is stored.
                    assignment.id = repository.getNextAssignmentId(realm)

                    realm.copyToRealmOrUpdate(assignment)
                }

                realm.copyToRealmOrUpdate(lecture)
            }
    }
}
