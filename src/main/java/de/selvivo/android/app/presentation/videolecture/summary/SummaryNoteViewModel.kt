/*
 * Saves, deletes and loads a lecture's summary note in the local Realm store, and schedules a
 * notes sync when a write's onSuccess callback runs. When connected, a save goes to the server
 * first, then stores the note locally with its synchronized flag set from the outcome. Whether a
 * save updates or creates depends on the note held in note, so the note must be loaded first or a
 * second summary note is created.
 */
package de.selvivo.android.app.presentation.videolecture.summary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.notes.NotesRepository2
import de.selvivo.android.config.sync.SyncManager
import de.selvivo.android.model.Lecture
import de.selvivo.android.model.Note
import java.util.Date
import java.util.UUID
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * View model for VideoLecture summary note.
 */
class SummaryNoteViewModel(
    private val realmQueries: RealmQueries,
    private val noteRepository: NotesRepository2
) : ViewModel() {

    /**
     * Holds the loaded retrieval-practice note; while it is empty, a save creates a new note
     * instead of updating one.
     */
    val note = MutableLiveData<Note>()
    /**
     * Emits Unit as a signal each time a write's onSuccess callback runs.
     */
    val saveResult = MutableLiveData<Unit>()

    val noteLiveData: LiveData<Note>
        get() = note
    val saveResultLiveData: LiveData<Unit>
        get() = saveResult

    /**
     * Connectivity is checked only once, here; an offline save is stored as unsynchronized.
     */
    fun addOrUpdateNote(noteText: String, videoLectureId: String?) {
        if (SelvivoApplication.instance.isConnected()) {
            // online
            addOrUpdateOnline(videoLectureId, noteText)
        } else {
            // offline
            addOrUpdateOffline(
                noteText,
                videoLectureId,
                false
            )
        }
    }

    fun addOrUpdateOffline(
        noteText: String,
        lectureUid: String?,
        synchronized: Boolean
    ) {
        viewModelScope.launch {
            // Suspends until the query's listener resumes it with the first lecture whose uId
            // matches, or with null when none does.
            val lecture = suspendCancellableCoroutine<Lecture?> { continuation ->
                val query = realmQueries.where2(Lecture::class.java).equalTo("uId", lectureUid)
                realmQueries.findFirstAsyncWithListener(query, false) { _, result ->
                    continuation.resume(result)
                }
            }

            realmQueries.executeTransaction(
                onSuccess = {
                    SyncManager.schedule(SyncManager.SyncDataType.Notes)
                    saveResult.value = Unit
                },
                block = { transaction ->
                val currentNote = noteLiveData.value
                if (currentNote != null) {
                    // An update keeps the note's id and creation time and changes only its text
                    // and synchronized flag.
                    currentNote.apply {
                        setContent(noteText)
                        setSynchronized(synchronized)
                        transaction.copyToRealmOrUpdate(this)
                    }
                } else {
                    val note = transaction.createObject(Note::class.java, UUID.randomUUID().toString()).apply {
                        setContent(noteText)
                        setSynchronized(synchronized)
                        // creation time in seconds
                        setCreatedAt(Date().time / 1000)
                        // This flag marks the note as the summary note that
                        // getCurrentSummaryNoteIfExists looks for.
                        setRetrievalPractice(true)
                    }
                    // With no matching lecture, the note is still created but is not added to any
                    // lecture's notes.
                    lecture?.apply {
                        this.notes?.add(transaction.copyToRealmOrUpdate(note))
                        transaction.copyToRealmOrUpdate(this)
                    }

                }
            })
        }
    }

    fun addOrUpdateOnline(lectureUid: String?, noteText: String) {
        viewModelScope.launch {
            // A null lectureUid is sent as the text "null" by toString.
            val result = noteRepository.createNote("-1", lectureUid.toString(), noteText)
            // A Result holds either a value or an exception, so exactly one branch runs; after a
            // server failure the note is still saved locally, as unsynchronized.
            when {
                result.isSuccess -> addOrUpdateOffline(noteText, lectureUid, true)
                result.exceptionOrNull() != null -> addOrUpdateOffline(noteText, lectureUid, false)
            }
        }
    }

    fun delete(noteId: String?) {
        viewModelScope.launch {
            val query = realmQueries.where2(Note::class.java).equalTo("id", noteId)
            // If no note matches noteId, the transaction block changes nothing.
            realmQueries.findFirstAsyncWithListener(query, false) { _, noteToDelete ->

                realmQueries.executeTransaction(
                    onSuccess = {
                        SyncManager.schedule(SyncManager.SyncDataType.Notes)
                        saveResult.value = Unit
                    },
                    block = { transaction ->
                        noteToDelete?.let {
                            // a note with uid 0 is removed directly, any other is flagged for deletion
                            when (it.uid) {
                                0 -> it.deleteFromRealm()
                                else -> {
                                    it.apply {
                                        setForDeletion(true)
                                        setSynchronized(false)
                                    }
                                    // A flagged note stays in the store instead of being deleted.
                                    transaction.copyToRealmOrUpdate(it)
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    fun getCurrentSummaryNoteIfExists(lectureUid: String?) {
        viewModelScope.launch {
            val query = realmQueries.where2(Lecture::class.java).equalTo("uId", lectureUid)
            realmQueries.findFirstAsyncWithListener(query, false) { _, lecture ->
                lecture?.notesList?.forEach {
                    // Only the first retrieval-practice note is posted, because return@ leaves the
                    // listener callback; if no note matches, note keeps its previous value.
                    if (it.isRetrievalPractice()) {
                        note.postValue(it)
                        return@findFirstAsyncWithListener
                    }
                }
            }
        }

    }
}
