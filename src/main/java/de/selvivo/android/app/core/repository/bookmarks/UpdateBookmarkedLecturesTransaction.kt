/*
 * Run as a Realm write transaction, it clears the bookmarked flag on every given Lecture and saves
 * each one with copyToRealmOrUpdate.
 */
package de.selvivo.android.app.core.repository.bookmarks

import de.selvivo.android.model.Lecture
import io.realm.Realm

internal class UpdateBookmarkedLecturesTransaction(private val lectures: List<Lecture>) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        for (lectureObj in lectures) {
            lectureObj.setBookmarked(false)
            realm.copyToRealmOrUpdate(lectureObj)
        }
    }
}
