/*
 * Sends the given items to the repository's reorderCourses under the "library" key inside
 * viewModelScope. On success it emits Unit through LiveData so observers can react. A failed
 * result emits nothing.
 */
package de.selvivo.android.module.structure

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.selvivo.android.app.core.repository.courses.CoursesRepository

import kotlinx.coroutines.launch

open class LibraryViewModel(private val coursesRepository: CoursesRepository) : ViewModel() {
    private val progressLiveData: MutableLiveData<Unit> = MutableLiveData<Unit>()
    fun getProgress(items: ArrayList<String>?) {
        viewModelScope.launch {
            val result = coursesRepository.reorderCourses(items, "library")
            result.onSuccess {
                progressLiveData.value = Unit
            }
        }
    }

    fun getProgressLiveData(): LiveData<Unit> {
        return progressLiveData
    }
}
