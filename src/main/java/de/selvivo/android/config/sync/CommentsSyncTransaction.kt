/*
 * Pushes each comment stored with isSynchronized false to the server, choosing create, delete or
 * update from its uid and isForDeletion. Each chosen comment raises manager.pendingCount by one
 * and launches a coroutine on manager.scope. Every path of that coroutine, whether skipped,
 * succeeded or failed, calls manager.onSyncFinished(Comments) once. The Mutex and the
 * stopSyncOnFailure flag are created per invocation and shared only by that invocation's requests.
 */
package de.selvivo.android.config.sync

import com.google.gson.GsonBuilder
import de.selvivo.android.app.api.error.Unauthorized
import de.selvivo.android.app.core.repository.comments.AddedNewCommentEvent
import de.selvivo.android.app.core.repository.comments.EditCommentEvent
import de.selvivo.android.config.sync.SyncManager.SyncDataType
import de.selvivo.android.model.Comment
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class CommentsSyncTransaction(
        private val manager: SyncManager
): (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        val gson = GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create()

        val unsyncedComments = realm.where(Comment::class.java)
                .equalTo("isSynchronized", false)
                .findAll()

        // Unauthorized failures set this flag; the requests run one at a time and each checks it
        // before it is sent.
        var stopSyncOnFailure = false
        // Example: for three unsynced comments, pendingCount rises by three. If the first request
        // fails with Unauthorized, the other two find the flag set and only call onSyncFinished,
        // so all three increments are still matched.
        val syncLock = Mutex()
        for (comment in unsyncedComments) {
            if (stopSyncOnFailure) {
                break
            }
            // uid 0 is tested first, so a comment without a server uid is posted even if it is
            // also marked for deletion.
            if (comment.uid == 0) {
                // comment created offline (not created from server)
                manager.pendingCount++
                val text = gson.toJson(manager.realmQueries.detachObject(comment))
                // Gson writes only @Expose fields here. The JSON and the ids are plain values
                // taken inside the transaction, so the coroutine never reads the Realm comment
                // itself.
                val uid = comment.lecture.uId
                val id = comment.id
                manager.scope.launch {
                    syncLock.withLock {
                        // return@launch leaves withLock normally, so the lock is released for the
                        // next request.
                        if (stopSyncOnFailure) {
                            manager.onSyncFinished(SyncDataType.Comments)
                            return@launch
                        }
                        manager.commentsRepository.postComment(id, uid, text)
                        .onSuccess {
                            EventBus.getDefault().post(AddedNewCommentEvent(it))
                            manager.onSyncFinished(SyncDataType.Comments)
                        }.onFailure {
                            // Only Unauthorized sets the flag; other failures are counted as
                            // finished and later requests are still sent.
                            if (it is Unauthorized) {
                                stopSyncOnFailure = true
                            }
                            manager.onSyncFinished(SyncDataType.Comments)
                        }
                    }
                }
            } else if (comment.isForDeletion) {
                // comment is deleted
                manager.pendingCount++
                val uuid = comment.uid
                manager.scope.launch {
                    syncLock.withLock {
                        if (stopSyncOnFailure) {
                            manager.onSyncFinished(SyncDataType.Comments)
                            return@launch
                        }
                        manager.commentsRepository.deleteComment(uuid)
                        .onSuccess {
                            manager.onSyncFinished(SyncDataType.Comments)
                        }.onFailure {
                            if (it is Unauthorized) {
                                stopSyncOnFailure = true
                            }
                            manager.onSyncFinished(SyncDataType.Comments)
                        }
                    }
                }
            } else if (!comment.isSynchronized && comment.uid != 0) {
                // comment is updated
                manager.pendingCount++
                val uid = comment.uid
                val content = comment.content
                manager.scope.launch {
                    syncLock.withLock {
                        if (stopSyncOnFailure) {
                            manager.onSyncFinished(SyncDataType.Comments)
                            return@launch
                        }
                        // Updates send the uid and current content through reportComment, and
                        // success posts an EditCommentEvent; deletes post no event.
                        manager.commentsRepository.reportComment(uid, content)
                        .onSuccess {
                            EventBus.getDefault().post(EditCommentEvent(it))
                            manager.onSyncFinished(SyncDataType.Comments)
                        }.onFailure {
                            if (it is Unauthorized) {
                                stopSyncOnFailure = true
                            }
                            manager.onSyncFinished(SyncDataType.Comments)
                        }
                    }
                }
            }
        }
    }
}
