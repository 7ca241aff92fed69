package de.selvivo.android.app.presentation.videolecture.summary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.notes.NotesRepository2
import de.selvivo.android.model.Note
import kotlinx.coroutines.launch

/**
 * View model for VideoLecture summary note.
 */
class SummaryNoteViewModel(
    private val dataManager: RealmQueries,
    private val noteRepository: NotesRepository2
) : ViewModel() {

    private val note = MutableLiveData<Note>()
    private val saveResult = MutableLiveData<Unit>()

    val noteLiveData: LiveData<Note>
        get() = note
    val saveResultLiveData: LiveData<Unit>
        get() = saveResult

    /**
     * Connectivity only picks the first attempt. A failed online save still falls back to local
     * storage.
     */
    fun addOrUpdateNote(noteText: String, videoLectureId: String?) {
        if (SelvivoApplication.instance.isConnected()) {
            // online
            addOrUpdateOnline(noteText, videoLectureId)
        } else {
            // offline
            addOrUpdateOffline(
                noteText,
                videoLectureId,
                false
            )
        }
    }

    private fun addOrUpdateOnline(noteText: String, videoLectureId: String?) {
        viewModelScope.launch {
            // A null result is treated as a failed request.
            val savedNote = noteRepository.addOrUpdateNote(videoLectureId, noteText)
            if (savedNote != null) {
                note.value = savedNote
                // Set the note before the save signal, so observers of saveResult read the new
                // note.
                saveResult.value = Unit
            } else {
                // keep the note locally when the request failed
                addOrUpdateOffline(noteText, videoLectureId, false)
            }
        }
    }

    /**
     * Both callers pass false for isSynced.
     */
    private fun addOrUpdateOffline(noteText: String, videoLectureId: String?, isSynced: Boolean) {
        viewModelScope.launch {
            note.value = dataManager.addOrUpdateNote(videoLectureId, noteText, isSynced)
            // Each save posts exactly one saveResult, whichever path stores the note.
            saveResult.value = Unit
        }
    }

}
