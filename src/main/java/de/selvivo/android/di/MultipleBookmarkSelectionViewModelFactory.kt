/*
 * Builds a MultipleBookmarkSelectionViewModel by resolving the BookmarksRepository from the Koin
 * Scope handed to invoke and passing it to the view model's constructor.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.a_2
import de.selvivo.android.app.core.repository.bookmarks.BookmarksRepository
import de.selvivo.android.module.bookmarks.selection.MultipleBookmarkSelectionViewModel
import org.koin.core.scope.Scope

object MultipleBookmarkSelectionViewModelFactory : (Scope, a_2) -> ViewModel {

    override fun invoke(scope: Scope, parameters: a_2): ViewModel {
        val repositoryOfBookmarks = scope.get<BookmarksRepository>()
        return MultipleBookmarkSelectionViewModel(repositoryOfBookmarks)
    }
}
