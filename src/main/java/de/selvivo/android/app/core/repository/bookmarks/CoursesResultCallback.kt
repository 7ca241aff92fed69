/*
 * Bridges a callback to a coroutine: invoking it with a Realm and a list of courses resumes the
 * held continuation with that list.
 */
package de.selvivo.android.app.core.repository.bookmarks

import de.selvivo.android.model.Course
import io.realm.Realm
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CoursesResultCallback(private val continuation: Continuation<List<Course>>) : (Realm, List<Course>) -> Unit {
    override fun invoke(realm: Realm, courses: List<Course>) {
        continuation.resume(courses)
    }
}
