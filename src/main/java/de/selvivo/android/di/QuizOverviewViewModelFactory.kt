/*
 * Builds a QuizOverviewViewModel by resolving RealmQueries from the given Koin scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.DefinitionParameters
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.presentation.videolecture.quizoverview.QuizOverviewViewModel
import org.koin.core.scope.Scope

internal class QuizOverviewViewModelFactory : Function2<Scope, DefinitionParameters, ViewModel> {

    /**
     * The return type is widened to ViewModel to fit the Function2 signature, so callers get the
     * base type; definitionParams is unused.
     */
    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): ViewModel {
        val realmQueries = scope.get<RealmQueries>()
        return QuizOverviewViewModel(realmQueries)
    }

}
