/*
 * Realm transaction body that replaces a lecture's comments, found by uid, with the given list.
 * Every comment and each reply is flagged as synchronized before it is stored.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.Comment
import de.selvivo.android.model.Lecture
import io.realm.Realm
import io.realm.RealmList

/**
 * Replaces the existing comments from the Lecture that was found with the given [lectureUid] param.
 */
internal class ReplaceCommentsTransaction(
    private val repository: LectureRepositoryImpl,
    private val lectureUid: String,
    private val comments: List<Comment>
) : (Realm) -> Unit {

    override fun invoke(realm: Realm) {
        val query = repository.preferences
            .where2(Lecture::class.java)
            .equalTo("uId", lectureUid)
        val lecture = repository.preferences.findFirstBlocking(query, true)

        // If no lecture matches, nothing is deleted. The loop below still stores the comments, but
        // they are left unlinked to any lecture.
        lecture?.comments?.deleteAllFromRealm()

        val newComments = RealmList<Comment>()
        for (comment in comments) {
            // The flags are set on the caller's objects before copying, so the managed copies
            // carry them too. Replies are flagged only when hasReplies is true.
            comment.isSynchronized = true
            if (comment.hasReplies()) {
                for (reply in comment.replies) {
                    reply.isSynchronized = true
                }
            }
            newComments.add(realm.copyToRealmOrUpdate(comment))
        }
        lecture?.comments = newComments
    }
}
