/*
 * Builds a SearchResultViewModel for Koin by fetching the BookRepository from the scope it is
 * handed.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.module.bookmatcher.BookRepository
import de.selvivo.android.module.bookmatcher.SearchResultViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SearchResultViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
		// Runtime parameters are ignored, and every invocation creates a new view model.
		return SearchResultViewModel(scope.get<BookRepository>()
		)
	}
}
