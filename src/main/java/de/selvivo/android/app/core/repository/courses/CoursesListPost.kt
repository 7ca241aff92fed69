/*
 * Wraps the given course list in a new CoursesEvent and hands that event to c_2.b().g when
 * invoked.
 */
package de.selvivo.android.app.core.repository.courses

import Ra.c_2
import courseevents.CoursesEvent
import de.selvivo.android.model.Course

private class CoursesListPost(
    private val scope: String,
    private val scopeId: Int,
    private val courses: List<Course>,
) : () -> Unit {

    override fun invoke() {
        val event = CoursesEvent()
        event.setCourses(courses)
        c_2.b().g(event)
    }
}
