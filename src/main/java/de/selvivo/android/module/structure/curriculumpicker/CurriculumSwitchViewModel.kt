package de.selvivo.android.module.structure.curriculumpicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.core2.AppPreferences
import app.core2.UiMessages
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.courseInformation.CourseInformationRepository2
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.model.Phase

/**
 * This inherits switchCurriculum and selectedTopicIdLiveData from CurriculumPickerViewModel.
 */
class CurriculumSwitchViewModel(

    val selectionStore: AppPreferences,
    private val realmHelper: RealmQueries,
    private val userRepository: UserRepository,
    private val networkService: UiMessages,
    courseRepository: CourseInformationRepository2

) : CurriculumPickerViewModel(courseRepository) {
    /**
     * LiveData used by the list.
     */
    private val phasesSource = MutableLiveData<List<Phase>>()


    /**
     * Used to notify that the selected curriculum is switched and the presentation must finish.
     */
    private val switchedSource = MutableLiveData<Unit>()
    /**
     * These are read-only views, so only this class can push list or switch updates.
     */
    val phases: LiveData<List<Phase>>
        get() = phasesSource
    val switchedEvent: LiveData<Unit>
        get() = switchedSource
}
