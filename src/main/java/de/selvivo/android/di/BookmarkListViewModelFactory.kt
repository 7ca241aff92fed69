/*
 * Creates a BookmarkListViewModel for Koin, pulling AppPreferences and the BookmarksRepository out
 * of the scope it is handed.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.core2.AppPreferences
import de.selvivo.android.app.core.repository.bookmarks.BookmarksRepository
import de.selvivo.android.module.search.BookmarkListViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BookmarkListViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
		// Preferences come first and the bookmarks repository second, matching the constructor's
		// positional order.
		return BookmarkListViewModel(scope.get<AppPreferences>(),
				scope.get<BookmarksRepository>()
		)
	}
}
