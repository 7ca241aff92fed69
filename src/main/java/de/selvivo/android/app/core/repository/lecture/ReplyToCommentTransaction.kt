/*
 * A transaction body that finds the comment whose uid is commentId and marks the reply
 * synchronized. It stores the reply, adds the managed copy to the comment's replies and writes the
 * comment back.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.Comment
import io.realm.Realm

internal class ReplyToCommentTransaction(
    private val repository: LectureRepositoryImpl,
    private val commentId: Int?,
    private val reply: Comment
) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        val query = repository.preferences
            .where2(Comment::class.java).equalTo("uid", commentId)
        // If no comment matches, nothing is stored.
        repository.preferences.findFirstBlocking(query, false)
            ?.apply {
                reply.isSynchronized = true

                replies?.add(realm.copyToRealmOrUpdate(reply))

                realm.copyToRealmOrUpdate(this)
            }
    }
}
