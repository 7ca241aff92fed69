/*
 * Run as a Realm write transaction, it saves a renamed bookmark list, merging it into the stored
 * row with the same id through update.
 */
package de.selvivo.android.app.core.repository.bookmarks

import de.selvivo.android.model.Bookmark
import io.realm.Realm

internal class RenameBookmarkListTransaction(private val data: Bookmark) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        val bookmarkObj =  realm.where(Bookmark::class.java)
            .equalTo("id", data.getId())
            .findFirst()
        if (bookmarkObj != null) {
            bookmarkObj.update(data)
            realm.copyToRealmOrUpdate(bookmarkObj)
        } else {
            realm.copyToRealmOrUpdate(data)
        }
    }
}
