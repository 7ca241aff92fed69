/*
 * Builds a SearchSharedViewModel by resolving a UserRepository and a SearchRepository from the
 * given Koin scope and passing them in that order.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.DefinitionParameters
import de.selvivo.android.app.core.repository.search.SearchRepository
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.app.presentation.search.SearchSharedViewModel
import org.koin.core.scope.Scope

internal class SearchSharedViewModelFactory : Function2<Scope, DefinitionParameters, ViewModel> {

    /**
     * Both lookups go through the same scope, so the view model gets the bindings that scope
     * provides; definitionParams is not read.
     */
    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): ViewModel {
        val userRepository = scope.get<UserRepository>()

        val repository = scope.get<SearchRepository>()

        return SearchSharedViewModel(userRepository, repository)
    }

}
