/*
 * Lets Koin build a CheckedChangeListener, typed here as a ViewModel, with the BookRepository
 * resolved from the given scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.module.bookmatcher.BookRepository
import de.selvivo.android.module.bookmatcher.CheckedChangeListener
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class CheckedChangeListenerFactory : Function2<Scope, ParametersHolder, ViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
		// The parameters holder is unused, and a new listener is made on every call.
		return CheckedChangeListener(scope.get<BookRepository>()
		)
	}
}
