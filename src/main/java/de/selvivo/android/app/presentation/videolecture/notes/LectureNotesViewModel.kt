/*
 * Loads a lecture's notes from the Realm database into LiveData and creates, edits or flags notes
 * for deletion. Each operation runs in a coroutine through repository.executeTransaction: the
 * trailing lambda does the database work, and the first lambda in deleteNote and sendNote
 * schedules a notes sync and reloads the list through getNotes. A caller sets selectedNote before
 * sendNote to edit that note; leaving it null makes sendNote create a new note.
 */
package de.selvivo.android.app.presentation.videolecture.notes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.RealmQueries
import de.selvivo.android.config.sync.SyncManager
import de.selvivo.android.model.Lecture
import de.selvivo.android.model.Note
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.launch

class LectureNotesViewModel constructor(
    private val repository: RealmQueries
) : ViewModel() {

    var selectedNote: Note? = null

    private val notes = MutableLiveData<List<Note>>()

    /**
     * Exposes the mutable holder as read-only LiveData so only this class can post values.
     */
    val notesLiveData: LiveData<List<Note>?> get() = notes as LiveData<List<Note>?>

    fun getNotes(lectureUid: String) {
        viewModelScope.launch {
            repository.executeTransaction({}) {
                val lecture = Lecture.getLecture(it, lectureUid)
                val list = if (lecture != null) {
                    val notesList = lecture.notesList
                    // The retrieval practice note is shown first
                    val retrievalPracticeNote = notesList?.find { note -> note.isRetrievalPractice }
                    notesList?.remove(retrievalPracticeNote)
                    if (retrievalPracticeNote != null) {
                        notesList?.add(0, retrievalPracticeNote)
                    }
                    notesList
                } else {
                    emptyList()
                }
                // copyFromRealm yields detached copies, so the posted list stays usable after the
                // transaction ends.
                notes.postValue(it.copyFromRealm(list))
            }
        }
    }

    fun deleteNote(note: Note, lectureUid: String) {
        viewModelScope.launch {
            repository.executeTransaction({
                SyncManager.schedule(SyncManager.SyncDataType.Notes)
                getNotes(lectureUid)
            }) {
                // The note is kept and flagged rather than removed, and isSynchronized false marks
                // it as changed.
                note.isForDeletion = true
                note.isSynchronized = false
                it.copyToRealmOrUpdate(note)
            }
        }
    }

    fun sendNote(lectureUid: String, content: String, playerPosition: Long) {
        viewModelScope.launch {
            repository.executeTransaction({
                SyncManager.schedule(SyncManager.SyncDataType.Notes)
                getNotes(lectureUid)
            }) {
                if (selectedNote != null) {
                    // When uid is 0, selectedNote is replaced by the note looked up by its id in
                    // this transaction.
                    if (selectedNote?.uid == 0) {
                        selectedNote = Note.getNote(it, selectedNote!!.id)
                    }
                    selectedNote?.apply {
                        setContent(content)
                        isSynchronized = false
                        it.copyToRealmOrUpdate(this)
                    }
                } else {
                    val id = UUID.randomUUID().toString()
                    val note = it.createObject(Note::class.java, id).apply {
                        setContent(content)
                        isSynchronized = false
                        createdAt = Date().time / 1000
                        position = (playerPosition / 1000).toInt()
                    }
                    val lecture = Lecture.getLecture(it, lectureUid)
                    lecture.notes.add(it.copyToRealmOrUpdate(note))
                    it.copyToRealmOrUpdate(lecture)
                }
            }
        }
    }
}
