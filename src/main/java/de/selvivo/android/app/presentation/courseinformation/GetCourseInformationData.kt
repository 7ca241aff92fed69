/*
 * Fetches the author university list for a course in the view model's scope and splits the
 * returned Result. A success sets content, and a failure sets error.
 */
package de.selvivo.android.app.presentation.courseinformation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.core.repository.courseInformation.CourseInformationRepository2
import de.selvivo.android.model.University
import kotlinx.coroutines.launch

fun CourseInformationViewModel.getCourseInformationData(courseId: Int) {
    viewModelScope.launch {
        getCourseInformationData(courseInformationRepository, content, error, courseId)
    }
}

suspend fun getCourseInformationData(
    courseInformationRepository: CourseInformationRepository2,
    contentLiveData: MutableLiveData<List<University>>,
    errorLiveData: MutableLiveData<Throwable>,
    courseId: Int,
) {
    val result = courseInformationRepository.getCourseInfoList(courseId)
    if (result.isSuccess) {
        contentLiveData.value = result.getOrNull()
    }
    // After a success, exceptionOrNull is null, so error is left unchanged.
    result.exceptionOrNull()?.let {
        errorLiveData.value = it
    }
}
