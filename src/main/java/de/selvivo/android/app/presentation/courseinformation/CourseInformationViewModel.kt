/*
 * Holds the observable state for a course information screen: a list of University values, an
 * error and a title. Each starts with no value until some caller sets it, and observers receive
 * each new value.
 */
package de.selvivo.android.app.presentation.courseinformation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.selvivo.android.app.core.repository.courseInformation.CourseInformationRepository2
import de.selvivo.android.app.core.repository.courses.CoursesRepository
import de.selvivo.android.model.University

class CourseInformationViewModel(
    internal val courseRepository: CoursesRepository,
    internal val courseInformationRepository: CourseInformationRepository2
) : ViewModel() {

    /**
     * Content and error are exposed as MutableLiveData, so any holder of this view model can write
     * to them directly.
     */
    val content = MutableLiveData<List<University>>()
    val error = MutableLiveData<Throwable>()
    internal val _title = MutableLiveData<String>()

    /**
     * Read-only view of _title, so observers cannot change it, while code in the same module can
     * still set it through the internal field.
     */
    val title: LiveData<String>
        get() = _title
}
