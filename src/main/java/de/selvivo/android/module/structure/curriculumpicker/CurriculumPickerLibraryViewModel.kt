/*
 * Loads the top-level phases from the local database and exposes them as LiveData, along with the
 * id of the selected phase, which is kept in AppPreferences. The constructor starts getPhases,
 * which first reads the stored selection and then registers an async query whose listener pushes
 * each result into the phase list. setSelectedPhase changes the in-memory value at once and writes
 * it to preferences in a coroutine.
 */
package de.selvivo.android.module.structure.curriculumpicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.courseInformation.CourseInformationRepository2
import de.selvivo.android.model.Phase
import app.core2.AppPreferences
import kotlinx.coroutines.launch

class CurriculumPickerLibraryViewModel(
    private val realmHelper: RealmQueries,
    private val selectionStore: AppPreferences,
    private val courseRepository2: CourseInformationRepository2

): CurriculumPickerViewModel(courseRepository2) {
    private val phasesSource = MutableLiveData<List<Phase>>()
    val phases: LiveData<List<Phase>>
        get() = phasesSource
    /**
     * Stays -1 until getPhases reads the stored value, and only this class can change it.
     */
    var selectedPhase = -1
        private set
    init {
        getPhases()
    }



    fun getUserMedicineTopic() {
        viewModelScope.launch {
            courseRepository2.fetchCourseInformation(null)
        }
    }

    fun setSelectedPhase(uid: Int) {
        // Assigned before the coroutine starts, so readers see the new id even before the write to
        // preferences finishes.
        selectedPhase = uid
        // Persist the selected [de.selvivo.android.model.Phase] in [AppPreferences].
        viewModelScope.launch {
            selectionStore.setSelectedMission(uid)
        }
    }


    fun getPhases() {
        viewModelScope.launch {
            selectedPhase = selectionStore.selectedMission
            // Only phases with an empty parents list count as top level; order -1 excludes a
            // phase, and the rest are sorted ascending by order.
            val query = realmHelper.where2(Phase::class.java)
                .isEmpty("parents")
                .notEqualTo("order", -1)
                .sort("order")
            // Every result the listener delivers replaces the whole list in phasesSource.
            realmHelper.findAllAsyncWithListener(Phase::class.java, query) { _, data -> phasesSource.value = data }
        }
    }


}
