/*
 * Reads, adds, edits and deletes a lecture's comments in the local Realm-backed store and
 * publishes the results through LiveData. Lectures are looked up by the key "l_" plus their
 * numeric id, so lecture 42 is matched as "l_42". Adding and editing mark the comment
 * unsynchronized, then schedule a comment sync when the device is online and otherwise reload the
 * list through setComments. Deleting schedules the sync without checking connectivity. Replies go
 * through the lecture repository, and the outcome arrives in replyComment or replyError.
 */
package de.selvivo.android.app.presentation.videolecture.discussion

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.lecture.LectureRepository
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.app.modules.module_mediators.MediatorActions
import de.selvivo.android.config.sync.SyncManager
import de.selvivo.android.model.Comment
import de.selvivo.android.model.Lecture
import de.selvivo.android.model.User
import java.util.Date
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class DiscussionViewModel(
    private val userRepository: UserRepository,
    private val lectureRepository: LectureRepository,
    private val databaseManager: RealmQueries,
    private val moduleMediator: MediatorActions
) : ViewModel() {


    /**
     * Filled with the lecture's commentsList by setComments; it stays unchanged when the lecture
     * lookup yields null.
     */
    private val _comments = MutableLiveData<List<Comment>>()
    val comments: LiveData<List<Comment>>
        get() = _comments


    /**
     * Holds the comment passed to getCommentReply together with the stored record found under that
     * comment's uid.
     */
    private val _commentPairs = MutableLiveData<Pair<Comment, Comment>>()
    val commentPairs: LiveData<Pair<Comment, Comment>>
        get() = _commentPairs

    private var _replyComment = MutableLiveData<Comment>()
    val replyComment: MutableLiveData<Comment>
        get() = _replyComment

    private var _replyError = MutableLiveData<Throwable>()
    val replyError: MutableLiveData<Throwable>
        get() = _replyError


    fun isUserLoggedIn(): Boolean {
        return userRepository.isLoggedIn()
    }

    /**
     * The lookup is asynchronous, and the listener posts the list whenever it delivers a non-null
     * lecture.
     */
    fun setComments(lectureUID: Int) {
        viewModelScope.launch {
            val lectureInDB = databaseManager.where2(Lecture::class.java)
                .equalTo("uId", "l_$lectureUID")

            databaseManager.findFirstAsyncWithListener(lectureInDB, false) { _, s ->
                s?.let { _comments.value = it.commentsList }
            }
        }
    }

    /**
     * The lecture is looked up first, and the new comment is written inside a transaction on that
     * lecture. The onSuccess block then either schedules a sync or reloads the list.
     */
    fun addCommentToLecture(lectureUID: Int, commentText: String) {
        viewModelScope.launch {
            val lectureInDB = databaseManager.where2(Lecture::class.java)
                .equalTo("uId", "l_$lectureUID")

            databaseManager.findFirstAsyncWithListener(lectureInDB, false) { _, s ->
                s?.let { lecture ->
                    databaseManager.executeTransaction(onSuccess = {
                        if (SelvivoApplication.instance.isConnected())
                            SyncManager.SyncScheduler.schedule(SyncManager.SyncDataType.Comments)
                        else
                            setComments(lectureUID)
                    }) { r ->
                        val session: User? = userRepository.getSession()
                        // Without a session no comment is written, and the screen navigates back.
                        if (session == null) {
                            moduleMediator.onBackPressed()
                            return@executeTransaction
                        }
                        val comment = Comment()
                        // The trim drops every leading and trailing character at or below the
                        // space, so "  hi\n" becomes "hi".
                        comment.content = commentText.trim { it <= ' ' }
                        comment.isSynchronized = false
                        comment.authorUid = session.uId
                        comment.authorNames = session.name
                        // createdAt is stored in seconds, Date().time is in milliseconds.
                        comment.createdAt = Date().time / 1000
                        // The managed copy is added to the lecture's list, and the lecture is
                        // saved again so that the link is stored.
                        lecture.comments.add(r.copyToRealmOrUpdate(comment))
                        r.copyToRealmOrUpdate(lecture)
                    }
                }
            }
        }

    }

    /**
     * The comment is fetched again by uid inside the transaction; if it is not found, nothing is
     * changed.
     */
    fun deleteComment(comment: Comment) {
        viewModelScope.launch {
            databaseManager.executeTransaction(onSuccess = {
                SyncManager.SyncScheduler.schedule(SyncManager.SyncDataType.Comments)
            }) { r ->
                Comment.getComment(r, comment.uid)?.let { cmt ->
                    // new comment, not created yet on the server
                    if (cmt.uid == 0) {
                        cmt.deleteFromRealm()
                    } else {
                        // A comment already on the server is kept and flagged rather than removed,
                        // so the next comment sync can act on it.
                        cmt.isForDeletion = true
                        cmt.isSynchronized = false
                        r.copyToRealmOrUpdate(cmt)
                    }
                }
            }
        }
    }

    fun getCommentReply(comment: Comment) {
        viewModelScope.launch {
            val parentCommentQuery = databaseManager.where2(Comment::class.java).equalTo("uid", comment.uid)
            // Suspends until the listener fires once, then resumes with the found record or null.
            val reply = suspendCancellableCoroutine<Comment?> { continuation ->
                databaseManager.findFirstAsyncWithListener(parentCommentQuery, false) { _, f ->
                    continuation.resume(f)
                }
            }
            // A null result posts nothing, so observers keep their previous pair.
            reply?.let {
                _commentPairs.value = Pair(comment, it)
            }

        }
    }

    fun replyToComment(commentText: String, commentId: Int) {
        viewModelScope.launch {
            // The result carries either a value or an exception. On success, getOrNull() may still
            // post null if the value itself is null.
            val replyToComment = lectureRepository.getLectureProgress(commentText, commentId)
            if (replyToComment.isSuccess) {
                replyComment.value = replyToComment.getOrNull()
            }
            replyToComment.exceptionOrNull()?.let { error ->
                replyError.value = error
                error.printStackTrace()
            }
        }
    }

    /**
     * The passed comment is edited inside the transaction and copied back, and isSynchronized is
     * set to false so the sync picks up the change.
     */
    fun updateComment(selectedComment: Comment, commentText: String, lectureUID: Int) {
        viewModelScope.launch {
            databaseManager.executeTransaction(onSuccess = {
                if (SelvivoApplication.instance.isConnected())
                    SyncManager.SyncScheduler.schedule(SyncManager.SyncDataType.Comments)
                else
                    setComments(lectureUID)
            }) { r ->
                selectedComment.content = commentText.trim { it <= ' ' }
                selectedComment.isSynchronized = false
                r.copyToRealmOrUpdate(selectedComment)
            }
        }
    }
}
