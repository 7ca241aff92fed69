/*
 * Resets lecture bookmark flags in the given Realm so only lectures named in the bookmark list
 * stay marked.
 */
package de.selvivo.android.app.core.repository.courses

import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.model.Lecture
import io.realm.Realm

private class BookmarkLecturesTransaction(
    private val bookmarks: List<Item>,
) : (Realm) -> Unit {

    override fun invoke(realm: Realm) {
        // Clearing every flag first drops stale bookmarks; each item id is converted with toInt
        // and passed to Lecture.getLuid to form the uId that is matched.
        realm.where(Lecture::class.java)
            .findAll()
            .forEach {
                it.isBookmarked = false
            }
        bookmarks.forEach {
            realm.where(Lecture::class.java)
                .equalTo("uId", Lecture.getLuid(it.id.toInt()))
                .findFirst()
                ?.also { lecture ->
                    lecture.isBookmarked = true
                }
        }
    }
}
