/*
 * Run as a Realm write transaction, it clears the bookmarked flag on every given Course and saves
 * each one with copyToRealmOrUpdate.
 */
package de.selvivo.android.app.core.repository.bookmarks

import de.selvivo.android.model.Course
import io.realm.Realm

internal class UpdateBookmarkedCoursesTransaction(private val courses: List<Course>) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        for (courseObj in courses) {
            courseObj.setBookmarked(false)
            realm.copyToRealmOrUpdate(courseObj)
        }
    }
}
