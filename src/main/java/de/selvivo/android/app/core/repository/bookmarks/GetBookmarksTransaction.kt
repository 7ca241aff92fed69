/*
 * Run as a Realm write transaction, it replaces all stored bookmarks with the given list. An
 * incoming bookmark whose id is already stored is merged into that row with update, then copied
 * out as an unmanaged object.
 */
package de.selvivo.android.app.core.repository.bookmarks

import de.selvivo.android.model.Bookmark
import io.realm.Realm

internal class GetBookmarksTransaction(private val bookmarks: List<Bookmark>) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        var managedObjs = mutableListOf<Bookmark>()
        for (bookmarkObj in bookmarks) {
            var bookmarkObj = bookmarkObj
            val dbBookmark = realm.where(Bookmark::class.java)
                .equalTo("id", bookmarkObj.getId())
                .findFirst()
            if (dbBookmark != null) {
                dbBookmark.update(bookmarkObj)
                bookmarkObj = realm.copyFromRealm(dbBookmark)
            }

            managedObjs.add(bookmarkObj)
        }
        // Stored bookmarks missing from the input are dropped here; the copies collected above are
        // detached, so this delete leaves them intact.
        realm.delete(Bookmark::class.java)
        realm.copyToRealmOrUpdate<Bookmark>(managedObjs)
    }
}
