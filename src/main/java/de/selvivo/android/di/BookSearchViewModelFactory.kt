/*
 * Builds a BookSearchViewModel from the BookRepository that the given Koin scope resolves, as a
 * function from a scope and parameters to a ViewModel.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.DefinitionParameters
import de.selvivo.android.module.bookmatcher.BookRepository
import de.selvivo.android.module.bookmatcher.BookSearchViewModel
import org.koin.core.scope.Scope

internal class BookSearchViewModelFactory : Function2<Scope, DefinitionParameters, ViewModel> {

    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): ViewModel {
        // Koin's get fails if the scope has no BookRepository definition, so that binding must be
        // registered before this factory runs.
        val bookRepository = scope.get<BookRepository>()
        return BookSearchViewModel(bookRepository)
    }

}
