/*
 * The body of a Realm transaction. It copies the content's normalized title, title and id (as a
 * string uId) into a new Course, then hands that Course to Course.updateCourse with the same
 * Realm.
 */
package de.selvivo.android.module.home

import de.selvivo.android.app.core.data.lobby.AssignmentContent
import de.selvivo.android.model.Course
import io.realm.Realm

internal class AssignmentsAdapterOnBindTransaction(private val content: AssignmentContent) : (Realm) -> Unit {

    override fun invoke(transaction: Realm) {

        Course().apply {

            normalizedTitle = content.normalizedTitle

            title = content.title

            uId = content.id.toString()

        }.let { course ->

            Course.updateCourse(transaction,course)
        }
    }
}
