/*
 * Realm transaction body that replaces a lecture's single assignment with the given one. The
 * lecture is found by the luid of lectureId, and nothing happens if no lecture matches.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.Assignment
import de.selvivo.android.model.Lecture
import io.realm.Realm

internal class ReplaceAssignmentTransaction(
    private val repository: LectureRepositoryImpl,
    private val lectureId: Int,
    private val assignment: Assignment
) : (Realm) -> Unit {

    override fun invoke(realm: Realm) {
        val query = repository.preferences
            .where2(Lecture::class.java)
            .equalTo("uId", Lecture.getLuid(lectureId))
        val lecture = repository.preferences.findFirstBlocking(query, true)

        if (lecture != null) {
            // Deletes the previous assignment from the Realm; a null assignment means there is
            // nothing to delete.
            lecture.assignment?.deleteFromRealm()

            // An id of 0 marks an assignment with no id yet. Such an assignment gets the next id
            // from getNextAssignmentId for this realm, which also changes the caller's object.
            val newAssignment = if (assignment.id == 0) {
                // assignments without an id get a local one
                assignment.id = repository.getNextAssignmentId(realm)
                realm.copyToRealmOrUpdate(assignment)
            } else {
                // Returns the managed Item with the correct data
                realm.copyToRealmOrUpdate(assignment)
            }
            // The lecture is linked to the managed copy, not the input object.
            lecture.assignment = newAssignment
            realm.copyToRealmOrUpdate(lecture)
        }
    }
}
