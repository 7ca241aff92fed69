/*
 * Supplies Koin with a BookSearchViewModel2 whose only dependency, the BookRepository, is taken
 * from the calling scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.module.bookmatcher.BookRepository
import de.selvivo.android.module.bookmatcher.BookSearchViewModel2
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BookSearchViewModel2Factory : Function2<Scope, ParametersHolder, ViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
		// Runtime parameters go unused, so every invocation builds a new instance.
		return BookSearchViewModel2(scope.get<BookRepository>()
		)
	}
}
