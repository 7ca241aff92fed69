/*
 * Assembles a HomeViewModel for Koin from three scope lookups: the Google consent manager, the
 * home repository and the bookmarks repository.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.app.core.repository.bookmarks.BookmarksRepository
import de.selvivo.android.app.core.repository.home.HomeRepository
import de.selvivo.android.app.presentation.home.HomeViewModel
import de.selvivo.android.module.home.consent.GoogleConsentManager
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class HomeViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
		// The three lookups run in constructor order, and if any one of them is missing from the
		// scope, the whole creation fails, so all three must be registered.
		return HomeViewModel(scope.get<GoogleConsentManager>(),
				scope.get<HomeRepository>(),
				scope.get<BookmarksRepository>()
		)
	}
}
