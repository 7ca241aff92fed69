/*
 * Koin definition that creates a new CourseInformationViewModel on every call, taking
 * CoursesRepository and CourseInformationRepository2 from the scope passed in.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.app.core.repository.courseInformation.CourseInformationRepository2
import de.selvivo.android.app.core.repository.courses.CoursesRepository
import de.selvivo.android.app.presentation.courseinformation.CourseInformationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CourseInformationViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // If either type has no definition, Koin throws during its lookup and no view model is
        // built.
        return CourseInformationViewModel(
                                    p1.get<CoursesRepository>(null, null),
                                    p1.get<CourseInformationRepository2>(null, null),
        )
    }
}
