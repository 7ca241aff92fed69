/*
 * Loads a course by id from the courses repository in the view model's scope. It then posts the
 * course description to the view model's _title LiveData, and a null course posts null. Setting
 * value needs the main thread, which viewModelScope provides.
 */
package de.selvivo.android.app.presentation.courseinformation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.core.repository.courses.CoursesRepository
import kotlinx.coroutines.launch

fun CourseInformationViewModel.getCourseDescription(courseId: Int) {
    viewModelScope.launch {
        getCourseDescription(courseRepository, _title, courseId)
    }
}

suspend fun getCourseDescription(
    courseRepository: CoursesRepository,
    titleLiveData: MutableLiveData<String>,
    courseId: Int,
) {
    val result = courseRepository.getCourse(courseId.toString())
    titleLiveData.value = result?.description
}
