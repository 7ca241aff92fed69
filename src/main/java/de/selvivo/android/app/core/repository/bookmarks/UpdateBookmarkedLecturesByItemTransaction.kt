/*
 * Run as a Realm write transaction, it sets the bookmarked flag on each stored Lecture whose uId
 * equals Lecture.getLuid of the item id converted to Int. Items that match no stored lecture are
 * skipped and cause no error.
 */
package de.selvivo.android.app.core.repository.bookmarks

import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.model.Lecture
import io.realm.Realm

internal class UpdateBookmarkedLecturesByItemTransaction(private val bookmarks: List<Item>) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        for (item in bookmarks) {
            val lectureObj = realm.where(Lecture::class.java)
                .equalTo("uId", Lecture.getLuid(item.id.toInt()))
                .findFirst()
            if (lectureObj != null) {
                lectureObj.setBookmarked(true)
                realm.copyToRealmOrUpdate(lectureObj)
            }
        }
    }
}
