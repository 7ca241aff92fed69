/*
 * Pushes each note stored with isSynchronized false to the server, choosing create, delete or edit
 * from its uid, isForDeletion and isRetrievalPractice. Unlike the comment sync, nothing serializes
 * the requests, so they may run at the same time and finish in any order, and no EventBus events
 * are posted. The stopSyncOnFailure flag lives for one invocation and is written by the coroutines
 * on Unauthorized.
 */
package de.selvivo.android.config.sync

import com.google.gson.GsonBuilder
import de.selvivo.android.app.api.error.Unauthorized
import de.selvivo.android.config.sync.SyncManager.SyncDataType
import de.selvivo.android.model.Note
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs as a Realm transaction and starts one server request per note whose isSynchronized is
 * false; each request, whether it succeeds or fails, is counted back once, as the comments' are.
 */
internal class NotesSyncTransaction(
        private val manager: SyncManager
): (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        val gson = GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create()

        val unsyncedNotes = realm.where(Note::class.java)
                .equalTo("isSynchronized", false)
                .findAll()

        // The loop reads this flag before each note. Because the requests do not wait for each
        // other, it only stops notes reached after a failure has already been recorded; requests
        // already launched are never skipped.
        var stopSyncOnFailure = false
        for (note in unsyncedNotes) {
            if (stopSyncOnFailure) {
                break
            }
            // uid 0 is checked first, so a note with no server uid is created even if it is also
            // marked for deletion.
            if (note.uid == 0) {
                // note created offline (not created from server)
                manager.pendingCount++
                val content = note.content
                // Plain values are copied out because the coroutines run after the transaction and
                // must not read the Realm note.
                val uid = note.lecture.uId
                val id = note.id
                // Retrieval-practice notes use a new CoroutineScope(Dispatchers.IO) instead of
                // manager.scope, so cancelling manager.scope does not cancel them.
                if (note.isRetrievalPractice) {
                    // retrieval practice note creation
                    // fire and forget
                    CoroutineScope(Dispatchers.IO).launch {
                        // Retrieval-practice notes are sent as raw content through createNote, not
                        // as JSON.
                        manager.notesRepository.createNote(id, uid, content)
                        .onSuccess {
                            manager.onSyncFinished(SyncDataType.Notes)
                        }.onFailure {
                            if (it is Unauthorized) {
                                stopSyncOnFailure = true
                            }
                            manager.onSyncFinished(SyncDataType.Notes)
                        }
                    }
                } else {
                    // lecture note creation
                    val noteData = gson.toJson(manager.realmQueries.detachObject(note))
                    // Lecture notes go through updateNote as JSON holding only @Expose fields.
                    manager.scope.launch {
                        manager.notesRepository.updateNote(id, noteData, uid)
                        .onSuccess {
                            manager.onSyncFinished(SyncDataType.Notes)
                        }.onFailure {
                            if (it is Unauthorized) {
                                stopSyncOnFailure = true
                            }
                            manager.onSyncFinished(SyncDataType.Notes)
                        }
                    }
                }
            } else if (note.isForDeletion) {
                // note deleted
                manager.pendingCount++
                val uuid = note.uid
                manager.scope.launch {
                    manager.notesRepository.deleteNote(uuid)
                    .onSuccess {
                        manager.onSyncFinished(SyncDataType.Notes)
                    }.onFailure {
                        if (it is Unauthorized) {
                            stopSyncOnFailure = true
                        }
                        manager.onSyncFinished(SyncDataType.Notes)
                    }
                }
            } else if (!note.isSynchronized && note.uid != 0) {
                // note updated
                manager.pendingCount++
                val content = note.content
                val id = note.id
                val uid = note.uid
                manager.scope.launch {
                    // Edits pass the server uid before the local id, the reverse of createNote's
                    // argument order.
                    manager.notesRepository.editNote(uid, id, content)
                    .onSuccess {
                        manager.onSyncFinished(SyncDataType.Notes)
                    }.onFailure {
                        if (it is Unauthorized) {
                            stopSyncOnFailure = true
                        }
                        manager.onSyncFinished(SyncDataType.Notes)
                    }
                }
            }
        }
    }
}
