/*
 * Builds a VideoResultViewModel by resolving RealmQueries from the given Koin scope and passing it
 * to the constructor.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.DefinitionParameters
import de.selvivo.android.RealmQueries
import de.selvivo.android.module.search.VideoResultViewModel
import org.koin.core.scope.Scope

internal class VideoResultViewModelFactory : Function2<Scope, DefinitionParameters, ViewModel> {

    /**
     * Nothing from definitionParams is used, and each call returns a new view model.
     */
    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): ViewModel {
        val realmQueries = scope.get<RealmQueries>()
        return VideoResultViewModel(realmQueries)
    }

}
