/*
 * Builds a LectureQuestionsViewModel for Koin, resolving two repositories into locals before the
 * constructor call, which takes RealmQueries first.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.courses.CoursesRepository
import de.selvivo.android.app.core.repository.lecture.LectureRepository
import de.selvivo.android.module.lecture.quiz.LectureQuestionsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LectureQuestionsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // Repositories are resolved before the queries, ahead of the constructor's argument order
        val coursesRepository = p1.get<CoursesRepository>(null, null)
        val lectureRepository = p1.get<LectureRepository>(null, null)
        return LectureQuestionsViewModel(
                                    p1.get<RealmQueries>(null, null),
                                    coursesRepository,
                                    lectureRepository,
        )
    }
}
