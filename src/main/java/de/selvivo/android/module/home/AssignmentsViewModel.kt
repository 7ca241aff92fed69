/*
 * Loads assignment pages and a loading flag into MutableLiveData and exposes both as read-only
 * LiveData. getAssignments and removeAssignment run their repository calls in viewModelScope and
 * write the results into those backing fields.
 */
package de.selvivo.android.module.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.dao.model.assignments.AssignmentsResponse
import de.selvivo.android.module.medicalcourse.MedicalCourseRepository
import kotlinx.coroutines.launch

class AssignmentsViewModel(internal val repository: MedicalCourseRepository) : ViewModel() {
  internal val _assignments = MutableLiveData<AssignmentsResponse>()
  internal val _loading = MutableLiveData<Boolean>()

  val assignments: LiveData<AssignmentsResponse>
    get() = _assignments

  val loading: LiveData<Boolean>
    get() = _loading

  fun getAssignments(
    page: Int,
    sort: String,
    type: String,
    status: String,
    sortOrder: String,
    resolver: ItemsContentResolver?
  ) {
    // loading is set true before the fetch and false after it. The page size is fixed at 10, and a
    // failed result leaves the previous assignments unchanged.
    viewModelScope.launch {
      _loading.postValue(true)
      repository.fetchAssignments(page, 10, sort, type, status, sortOrder, resolver).onSuccess { _assignments.postValue(it) }
      _loading.postValue(false)
    }
  }

  /** Removes a self-assigned task at the server; loading answers true once it is removed. */
  fun removeAssignment(assignmentId: Int) {
    viewModelScope.launch {
      // Setting value directly works here because viewModelScope resumes on the main dispatcher;
      // the result of checkCompleted becomes the loading value.
      repository.checkCompleted(assignmentId).onSuccess { _loading.value = it }
    }
  }
}
