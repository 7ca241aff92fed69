/*
 * Bridges a callback to a coroutine: invoking it with a Realm and a Bookmark resumes the held
 * continuation with that bookmark, which may be null.
 */
package de.selvivo.android.app.core.repository.bookmarks

import de.selvivo.android.model.Bookmark
import io.realm.Realm
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class BookmarkListBookmarkCallback(private val continuation: Continuation<Bookmark?>) : (Realm, Bookmark?) -> Unit {
    override fun invoke(realm: Realm, bookmark: Bookmark?) {
        continuation.resume(bookmark)
    }
}
