/*
 * Builds a QuizExamViewModel from the AppPreferences, QuizRepository and RealmQueries that invoke
 * resolves by type out of the Koin Scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.a_2
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.quiz.QuizRepository
import de.selvivo.android.module.lecture.quiz.QuizExamViewModel
import org.koin.core.scope.Scope
import app.core2.AppPreferences

object QuizExamViewModelFactory : (Scope, a_2) -> ViewModel {

    override fun invoke(scope: Scope, parameters: a_2): ViewModel {

        val appPreferences = scope.get<AppPreferences>()
        val quizRepository = scope.get<QuizRepository>()
        val realmQueries = scope.get<RealmQueries>()

        // Arguments are passed by name, so swapping the local lookups above does not change which
        // dependency fills which parameter.
        return QuizExamViewModel(
            appPreferences = appPreferences,
            quizRepository = quizRepository,
            realmQueries = realmQueries
        )
    }
}
