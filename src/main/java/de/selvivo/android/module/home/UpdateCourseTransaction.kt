/*
 * Realm transaction body that builds a new Course holding only normalizedTitle, title and uId,
 * then passes it to Course.updateCourse.
 */
package de.selvivo.android.module.home

import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.model.Course
import io.realm.Realm

class UpdateCourseTransaction(private val item: Item) : (Realm) -> Unit {
    override fun invoke(transaction: Realm) {
        val course = Course()
        course.normalizedTitle = item.normalizedTitle
        course.title = item.title
        // The uId is the id as a string, the same form OpenCourseAction sends as arg_course_uid.
        course.uId = item.id.toString()
        Course.updateCourse(transaction, course)
    }
}
