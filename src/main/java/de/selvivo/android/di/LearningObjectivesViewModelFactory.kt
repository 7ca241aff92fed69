/*
 * Builds a LearningObjectivesViewModel by resolving RealmQueries from the given Koin scope, the
 * same single-dependency pattern as the articles, notes and materials factories.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.DefinitionParameters
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.presentation.videolecture.learningobjectives.LearningObjectivesViewModel
import org.koin.core.scope.Scope

internal class LearningObjectivesViewModelFactory : Function2<Scope, DefinitionParameters, ViewModel> {

    /**
     * definitionParams is ignored, so callers cannot vary the instance per request.
     */
    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): ViewModel {
        val realmQueries = scope.get<RealmQueries>()
        return LearningObjectivesViewModel(realmQueries)
    }

}
