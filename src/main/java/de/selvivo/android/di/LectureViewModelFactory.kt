/*
 * Koin definition for LectureViewModel, which needs RealmQueries plus the lecture and courses
 * repositories from the scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.courses.CoursesRepository
import de.selvivo.android.app.core.repository.lecture.LectureRepository
import de.selvivo.android.app.presentation.videolecture.LectureViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LectureViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // Repositories are resolved before the queries, ahead of the constructor's argument order
        val lectureRepository = p1.get<LectureRepository>(null, null)
        // Here the lecture repository is fetched before the courses repository, the reverse of the
        // lecture questions definition; the constructor order is the same, so only the order of
        // lookups differs.
        val coursesRepository = p1.get<CoursesRepository>(null, null)
        return LectureViewModel(
                                    p1.get<RealmQueries>(null, null),
                                    coursesRepository,
                                    lectureRepository,
        )
    }
}
