/*
 * Resets course bookmark flags in the given Realm so only courses named in the bookmark list stay
 * marked.
 */
package de.selvivo.android.app.core.repository.courses

import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.model.Course
import io.realm.Realm

private class BookmarkCoursesTransaction(
    private val bookmarks: List<Item>,
) : (Realm) -> Unit {

    override fun invoke(realm: Realm) {
        // Clearing every flag first drops bookmarks missing from the list; an item whose id string
        // matches no course uId is skipped.
        realm.where(Course::class.java)
            .findAll()
            .forEach {
                it.isBookmarked = false
            }
        bookmarks.forEach {
            realm.where(Course::class.java)
                .equalTo("uId", it.id.toString())
                .findFirst()
                ?.also { course ->
                    course.isBookmarked = true
                }
        }
    }
}
