/*
 * Builds a PeldaToViewModel for Koin from three dependencies that invoke resolves by type out of
 * the given Scope and passes as named constructor arguments.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.a_2
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.quiz.QuizRepository
import de.selvivo.android.app.core.repository.spaced_repetition.PeldaToRepository
import de.selvivo.android.app.presentation.spaced_repetition.PeldaToViewModel
import org.koin.core.scope.Scope

object PeldaToViewModelFactory : (Scope, a_2) -> ViewModel {

    /**
     * repository receives the PeldaToRepository and quizRepository the QuizRepository.
     * The two are distinct types passed as separate named arguments.
     */
    override fun invoke(scope: Scope, parameters: a_2): ViewModel {

        // Each get resolves its type from the scope. A missing definition for any of the three
        // makes Koin throw before the view model is constructed.
        val repository = scope.get<PeldaToRepository>()
        val realmQueries = scope.get<RealmQueries>()
        val quizRepository = scope.get<QuizRepository>()

        return PeldaToViewModel(
            repository = repository,
            realmQueries = realmQueries,
            quizRepository = quizRepository
        )
    }
}
