/*
 * Backs the curriculum switch screen with a phase list and a Unit event that tells the screen to
 * finish. Loading is delegated to task classes that receive this ViewModel itself. Its internal
 * fields, such as phasesSource, switchedSource and the repositories, are open to those tasks.
 */
package de.selvivo.android.module.structure.curriculumpicker

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core2.AppPreferences
import app.core2.UiMessages
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.courseInformation.CourseInformationRepository2
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.model.Phase
import kotlinx.coroutines.launch

class CurriculumSwitchViewModel(

    val selectionStore: AppPreferences,
    internal val realmHelper: RealmQueries,
    internal val userRepository: UserRepository,
    internal val networkService: UiMessages,
    courseRepository: CourseInformationRepository2

) : CurriculumPickerViewModel(courseRepository) {
    /**
     * LiveData used by the list.
     */
    internal val phasesSource = MutableLiveData<List<Phase>>()


    /**
     * Used to notify that the selected curriculum is switched and the presentation must finish.
     */
    internal val switchedSource = MutableLiveData<Unit>()
    val phases: LiveData<List<Phase>>
        get() = phasesSource
    /**
     * Unit carries no data, so observers react to each emission rather than to a value.
     */
    val switchedEvent: LiveData<Unit>
        get() = switchedSource

    fun getLocalPhases() {
        // Runs on the calling thread rather than in a coroutine, unlike startUserMedicineTopic.
        LoadLocalPhasesTask(this).run()
    }

    fun startUserMedicineTopic(filter: String?, context: Context) {
        viewModelScope.launch {
            // The qualified this is needed because a bare this inside launch refers to the
            // CoroutineScope.
            StartUserMedicineTopicTask(this@CurriculumSwitchViewModel, filter, context).run()
        }
    }
}
