/*
 * Backs the patient-notes screens. Each public method launches a coroutine in viewModelScope, asks
 * the application instance whether the device is connected, and calls one repository method when
 * offline and a different one when online. Every call returns a Result: success fills patientNotes
 * or patientNote, or sets saved to true, while failure puts the Throwable into error. Deleting
 * refreshes the list by calling loadPatientNotes again once the repository reports success.
 */
package de.selvivo.android.app.presentation.patientnotes

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.patientnotes.PatientNotesRepository
import patientnotes.PatientNote
import patientnotes.PatientNote2
import app.core2.AppPreferences

import kotlinx.coroutines.launch

class PatientNotesViewModel(
    val user: AppPreferences,
    val settings: RealmQueries,
    private val repository: PatientNotesRepository
) : ViewModel() {

    /**
     * Each load replaces the whole list, and entries may be null, so observers must handle null
     * items.
     */
    private var _patientNotes = MutableLiveData<List<PatientNote?>>()
    val patientNotes: MutableLiveData<List<PatientNote?>>
        get() = _patientNotes
    private var _patientNote = MutableLiveData<PatientNote2?>()
    val patientNote: MutableLiveData<PatientNote2?>
        get() = _patientNote

    // these are the three mutable live data that act as triggers
    // to the view
    private var _loading = MutableLiveData<Boolean?>()
    val loading: MutableLiveData<Boolean?> get() = _loading

    private var _saved = MutableLiveData<Boolean?>()
    val saved: MutableLiveData<Boolean?> get() = _saved

    /**
     * Holds the last failure; nothing in this class sets it back to null.
     */
    private var _error = MutableLiveData<Throwable?>()
    val error: MutableLiveData<Throwable?> get() = _error

    // Whether the device currently has a network connection
    private fun isOnline(): Boolean = SelvivoApplication.instance.isConnected()

    /**
     * Offline it reads getPatientNotes, online getSharedPatientNotes; both paths raise loading
     * before the call and drop it after success or failure.
     */
    fun loadPatientNotes() {
        viewModelScope.launch {
            if (!isOnline()) {
                _loading.value = true
                val result = repository.getPatientNotes()
                if (result.isSuccess) {
                    // A success carrying null becomes an empty list, so observers never get a null
                    // list from a successful load.
                    _patientNotes.value = result.getOrNull() ?: listOf()
                    _loading.value = false
                }
                result.exceptionOrNull()?.let {
                    _error.value = it
                    _loading.value = false
                }
            } else {
                _loading.value = true
                val result = repository.getSharedPatientNotes()
                if (result.isSuccess) {
                    _patientNotes.value = result.getOrNull() ?: listOf()
                    _loading.value = false
                }
                result.exceptionOrNull()?.let {
                    _error.value = it
                    _loading.value = false
                }
            }
        }
    }

    /**
     * Offline it passes the note's uuid to fetchPatientNote, online its id to deletePatientNote;
     * loading is raised once here before either call.
     */
    fun deletePatientNote(data: PatientNote) {
        viewModelScope.launch {
            _loading.value = true
            if (!isOnline()) {
                val res = repository.fetchPatientNote(data.uuid)
                // On success loading stays true here; the reload raises it again and clears it
                // when the list arrives or fails.
                if (res.isSuccess) loadPatientNotes()
                res.exceptionOrNull()?.let {
                    _error.value = it
                    _loading.value = false
                }
            } else {
                val res = repository.deletePatientNote(data.id)
                if (res.isSuccess) {
                    _loading.value = false
                    // loadPatientNotes launches its own coroutine, so this returns at once and the
                    // list arrives later.
                    loadPatientNotes()
                }
                res.exceptionOrNull()?.let {
                    _error.value = it
                    _loading.value = false
                }
            }
        }
    }

    /**
     * Offline it stores the note through savePatientNote, online it sends updatePatientNote with
     * true; only the online branch raises loading, but both clear it and set saved on success.
     */
    fun editPatientNote(patientNoteData: PatientNote2) {
        viewModelScope.launch {
            if (!isOnline()) {
                val res = repository.savePatientNote(patientNoteData)
                if (res.isSuccess) {
                    _loading.value = false
                    _saved.value = true
                }
                res.exceptionOrNull()?.let {
                    _error.value = it
                    _loading.value = false
                }
            } else {
                _loading.value = true

                // Passes true where savePatientNote passes false; the repository decides what the
                // flag changes.
                val res = repository.updatePatientNote(patientNoteData, true)
                if (res.isSuccess) {
                    _loading.value = false
                    _saved.value = true
                }
                res.exceptionOrNull()?.let {
                    _error.value = it
                    _loading.value = false
                }
            }
        }
    }

    /**
     * Online it loads the detail by id with loading raised; offline it ignores id, looks the note
     * up by the stored noteUdi and leaves loading untouched.
     */
    fun getPatientNote(id: Int) {
        viewModelScope.launch {
            if (!isOnline()) {
                // With no stored noteUdi the coroutine ends here and no LiveData changes, so
                // observers get neither a note nor an error.
                val noteUdi = user.noteUdi ?: return@launch
                val result = repository.findPatientNote(noteUdi)
                if (result.isSuccess) {
                    _patientNote.value = result.getOrNull()
                }
                result.exceptionOrNull()?.let {
                    _error.value = it
                }
            } else {
                _loading.value = true
                val result = repository.getPatientNoteDetail(id)
                if (result.isSuccess) {
                    _patientNote.value = result.getOrNull()
                    _loading.value = false
                }
                result.exceptionOrNull()?.let {
                    _error.value = it
                    _loading.value = false
                }
            }
        }
    }

    /**
     * Same flow as editPatientNote, except the online call passes false to updatePatientNote.
     */
    fun savePatientNote(patientNoteData: PatientNote2) {
        viewModelScope.launch {

            if (!isOnline()) {
                val setLocal = repository.savePatientNote(patientNoteData)
                if (setLocal.isSuccess) {
                    _loading.value = false
                    _saved.value = true
                }
                setLocal.exceptionOrNull()?.let {
                    _error.value = it
                    _loading.value = false
                }
            } else {
                _loading.value = true

                val result = repository.updatePatientNote(patientNoteData, false)
                if (result.isSuccess) {
                    _loading.value = false
                    _saved.value = true
                }
                result.exceptionOrNull()?.let {
                    _error.value = it
                    _loading.value = false
                }
            }
        }
    }
}
