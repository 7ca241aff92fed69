/*
 * Builds a CourseTrinityViewModel from four dependencies resolved in the given Koin scope: the
 * courses, lecture and user repositories plus RealmQueries. Nothing is taken from the definition
 * parameters, so every instance is configured only by what the scope holds.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.DefinitionParameters
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.courses.CoursesRepository
import de.selvivo.android.app.core.repository.lecture.LectureRepository
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.module.medicalcourse.coursetrinity.CourseTrinityViewModel
import org.koin.core.scope.Scope

internal class CourseTrinityViewModelFactory : Function2<Scope, DefinitionParameters, ViewModel> {

    /**
     * Any one missing binding makes the whole creation fail at its get call.
     */
    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): ViewModel {
        val courseRepository = scope.get<CoursesRepository>()
        val lectureRepository = scope.get<LectureRepository>()
        val realmQueries = scope.get<RealmQueries>()
        val userRepository = scope.get<UserRepository>()
        // The order here is the constructor's: courses, lectures, queries, user.
        return CourseTrinityViewModel(courseRepository, lectureRepository, realmQueries, userRepository)
    }

}
