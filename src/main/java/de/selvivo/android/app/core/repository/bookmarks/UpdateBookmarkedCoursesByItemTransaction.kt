/*
 * Run as a Realm write transaction, it sets the bookmarked flag on each stored Course whose uId
 * equals the item's id as a string. Items that match no stored course are skipped and cause no
 * error.
 */
package de.selvivo.android.app.core.repository.bookmarks

import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.model.Course
import io.realm.Realm

internal class UpdateBookmarkedCoursesByItemTransaction(private val bookmarks: List<Item>) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        for (item in bookmarks) {
            val courseObj = realm.where(Course::class.java)
                .equalTo("uId", item.id.toString())
                .findFirst()
            if (courseObj != null) {
                courseObj.setBookmarked(true)
                realm.copyToRealmOrUpdate(courseObj)
            }
        }
    }
}
