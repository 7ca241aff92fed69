/*
 * Base ViewModel for the curriculum picker screens. It forwards requests to
 * CourseInformationRepository2 inside viewModelScope, so the work is cancelled when the ViewModel
 * is cleared. switchCurriculum runs the status call on the IO dispatcher and only afterwards
 * publishes the chosen topic id.
 */
package de.selvivo.android.module.structure.curriculumpicker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.core.repository.courseInformation.CourseInformationRepository2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class CurriculumPickerViewModel(
    private val courseRepository: CourseInformationRepository2
): ViewModel() {
    /**
     * Null is a valid value here, since switchCurriculum passes its nullable topicId straight
     * through.
     */
    private val selectedTopicId = MutableLiveData<Int?>()
    val selectedTopicIdLiveData: LiveData<Int?>
        get() = selectedTopicId

    /**
     * Get [de.selvivo.android.model.MedicineTopic]s from the server and save them in the database.
     */
    fun getPhasesRemote(filter: String?) {
        viewModelScope.launch {
            courseRepository.saveCourseInformation(filter)
        }
    }

    /**
     * Called when user switch to a new curriculum.
     */
    fun switchCurriculum(topicId: Int?, productTypeId: Int?) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                courseRepository.getCourseInfoStatus(topicId, productTypeId)
            }
            // Runs only after getCourseInfoStatus returns; if that call throws, observers never
            // see the new topic id.
            selectedTopicId.value = topicId
        }
    }
}
