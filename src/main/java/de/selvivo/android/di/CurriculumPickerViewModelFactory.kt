/*
 * Wires CurriculumPickerViewModel for Koin by pulling five dependencies from the calling scope:
 * preferences, Realm queries, the user repository, UI messages and course information.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.core2.AppPreferences
import app.core2.UiMessages
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.courseInformation.CourseInformationRepository2
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.module.structure.curriculumpicker.CurriculumPickerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CurriculumPickerViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // Kotlin evaluates the arguments left to right, so the scope is queried in exactly this
        // order, AppPreferences first and CourseInformationRepository2 last, each through its
        // unqualified binding.
        return CurriculumPickerViewModel(
                                    p1.get<AppPreferences>(null, null),
                                    p1.get<RealmQueries>(null, null),
                                    p1.get<UserRepository>(null, null),
                                    p1.get<UiMessages>(null, null),
                                    p1.get<CourseInformationRepository2>(null, null),
        )
    }
}
