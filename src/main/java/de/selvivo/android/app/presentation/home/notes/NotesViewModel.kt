/*
 * Holds the notes screen state and runs repository calls in viewModelScope, publishing the results
 * as LiveData. loadNotes sets loading before it launches and clears it when either a page or an
 * error arrives. editNote and deleteNote publish the affected note only on success, and nothing is
 * emitted when they fail.
 */
package de.selvivo.android.app.presentation.home.notes

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.core.data.home.Note
import de.selvivo.android.app.core.repository.notes.NotesRepository2
import kotlinx.coroutines.launch

class NotesViewModel(
    private val repository: NotesRepository2
) : ViewModel() {

    /**
     * Each emission is the Pair returned by getNotesPage, so the repository decides what the Int
     * and the list mean.
     */
    val notes = MutableLiveData<Pair<Int, List<Note>>>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Throwable?>()
    private val _editedNote = MutableLiveData<Note>()
    private val _deletedNote = MutableLiveData<Note>()

    val editedNote: LiveData<Note>
        get() = _editedNote as LiveData<Note>

    val deletedNote: LiveData<Note>
        get() = _deletedNote as LiveData<Note>

    fun loadNotes(page: Int, term: String?) {
        loading.value = true
        viewModelScope.launch {
            val response = repository.getNotesPage(page, term)
            if (response.isSuccess) {
                notes.value = response.getOrThrow()
                loading.value = false
            }
            response.exceptionOrNull()?.let {
                error.value = it
                loading.value = false
            }
        }
    }

    fun editNote(note: Note, newContent: String) {
        viewModelScope.launch {
            val response = repository.editNote(note.uid, "", newContent)
            if (response.isSuccess) {
                // The caller's Note object is changed in place before it is emitted, so any list
                // holding that same instance also sees the new content.
                note.content = newContent
                _editedNote.value = note
            }
        }
    }

    fun deleteNote(note: Note) {
        viewModelScope.launch {
            val response = repository.deleteNote(note.uid)
            if (response.isSuccess) {
                _deletedNote.value = note
            }
        }
    }
}
