/*
 * Builds a MaterialsViewModel by fetching RealmQueries from the given Koin scope and passing it
 * on.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.DefinitionParameters
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.presentation.videolecture.materials.MaterialsViewModel
import org.koin.core.scope.Scope

internal class MaterialsViewModelFactory : Function2<Scope, DefinitionParameters, ViewModel> {

    /**
     * Ignores definitionParams; if the scope lacks a RealmQueries binding, Koin's get fails and no
     * view model is produced.
     */
    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): ViewModel {
        val realmQueries = scope.get<RealmQueries>()
        return MaterialsViewModel(realmQueries)
    }

}
