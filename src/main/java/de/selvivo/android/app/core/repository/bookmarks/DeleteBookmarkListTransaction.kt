/*
 * Realm transaction body that deletes the first Bookmark whose id equals bookmarkListId. When no
 * bookmark matches, it resumes the continuation with an exception. After a successful delete, the
 * continuation is not resumed here.
 */
package de.selvivo.android.app.core.repository.bookmarks

import de.selvivo.android.model.Bookmark
import io.realm.Realm
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resumeWithException

internal class DeleteBookmarkListTransaction(
    val bookmarkListId: Int,
    val continuation: CancellableContinuation<Unit>,
) : (Realm) -> Unit {

    override fun invoke(transaction: Realm) {
        val bookmark = transaction.where(Bookmark::class.java)
            .equalTo("id", bookmarkListId)
            .findFirst()

        if (bookmark != null) {
            bookmark.deleteFromRealm()
        } else {
            continuation.resumeWithException(Exception("Error deleting bookmarks list"))
        }
    }
}
