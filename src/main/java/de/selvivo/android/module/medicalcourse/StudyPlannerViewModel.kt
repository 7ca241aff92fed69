/*
 * Runs study-planner repository calls in viewModelScope and turns each Result into LiveData. A
 * properties fetch yields either course properties or a properties error. Self-assigning a course
 * and updating an existing assignment both report through the same saved/error pair, so the screen
 * reacts to either in the same way.
 */
package de.selvivo.android.module.medicalcourse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class StudyPlannerViewModel(private val repository: MedicalCourseRepository) : ViewModel() {
    private val courseProperties = MutableLiveData<CourseProperties>()
    private val propertiesError = MutableLiveData<Throwable>()
    /**
     * A Unit value acts as a signal with no payload, and each success sets it again so that active
     * observers are notified.
     */
    private val assignmentSaved = MutableLiveData<Unit>()
    private val assignmentError = MutableLiveData<Throwable>()


    /**
     * This no-argument overload returns the LiveData, while the overload taking courseUid starts
     * the fetch that fills it.
     */
    fun getCourseProperties(): LiveData<CourseProperties> = courseProperties
    
    
    fun getPropertiesError(): LiveData<Throwable> = propertiesError


    fun getAssignmentError(): LiveData<Throwable> = assignmentError


    fun getAssignmentSaved(): LiveData<Unit> = assignmentSaved


    /**
     * Success and failure are handled separately, so a failed fetch leaves the last course
     * properties in place.
     */
    fun getCourseProperties(courseUid: Int) {
        viewModelScope.launch {
            val result = repository.fetchCourseProperties(courseUid)
            result.onSuccess {
                courseProperties.value = it
            }
            result.onFailure {
                propertiesError.value = it
            }
        }
    }

    fun selfAssignCourse(
        courseUid: Int,
        dueDate: String?,
        userUid: String,
        assignmentType: String
    ) {
        viewModelScope.launch {
            // dueDate may be null and is passed through unchanged.
            val result = repository.saveProgress(courseUid, dueDate, userUid, assignmentType)
            result.onSuccess {
                assignmentSaved.value = Unit
            }
            result.onFailure {
                assignmentError.value = it
            }
        }
    }
    

    fun updateCourseAssignment(assignmentId: Int, dueDate: String?) {
        viewModelScope.launch {
            // The assignment is updated through fetchItem with its id and the new due date. The
            // outcome lands in the same holders that selfAssignCourse uses.
            val result = repository.fetchItem(assignmentId, dueDate)
            result.onSuccess {
                assignmentSaved.value = Unit
            }
            result.onFailure {
                assignmentError.value = it
            }
        }
    }
}
