/*
 * Creates a ScanPageViewModel for Koin, injecting AppPreferences and the BookRepository resolved
 * from the scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.core2.AppPreferences
import de.selvivo.android.module.bookmatcher.BookRepository
import de.selvivo.android.module.bookmatcher.scanpage.ScanPageViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ScanPageViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
		// Preferences go first and the book repository second, and construction fails if either
		// lookup finds no definition.
		return ScanPageViewModel(scope.get<AppPreferences>(),
				scope.get<BookRepository>()
		)
	}
}
