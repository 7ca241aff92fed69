/*
 * Stores a course's exam and assignment in the given Realm, looking the course up by uId and doing
 * nothing if none matches.
 */
package de.selvivo.android.app.core.repository.courses

import de.selvivo.android.model.Assignment
import de.selvivo.android.model.Course
import de.selvivo.android.model.Exam
import io.realm.Realm
import kotlin.jvm.internal.Ref

private class CourseAssignmentsTransaction(
    private val uid: String,
    private val exam: Ref.ObjectRef<Exam>,
    private val assignment: Assignment,
    private val repository: CoursesRepositoryImpl,
) : (Realm) -> Unit {

    override fun invoke(realm: Realm) {
        realm.where(Course::class.java)
            .equalTo("uId", uid)
            .findFirst()
            ?.also { course ->
                course.hasExam = exam.element != null
                course.exam = exam.element?.let {
                    realm.copyToRealmOrUpdate(it)
                }
                // An id of 0 counts as unset, so the passed assignment object itself gets a new id
                // through setId before it is copied.
                if (assignment.id != 0) {
                    course.assignment = realm.copyToRealmOrUpdate(assignment)
                } else {
                    // An assignment without id gets the next free negative local id.
                    repository.run {
                        assignment.setId(realm.getUnknownAcquisitionModeId())
                    }
                    course.assignment = realm.copyToRealmOrUpdate(assignment)
                }
                realm.copyToRealmOrUpdate(course)
            }
    }
}
