/*
 * Builds a BookmarkViewModel from three dependencies resolved in one Koin scope: RealmQueries,
 * BookmarksRepository and CoursesRepository. The definition parameters are ignored.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.DefinitionParameters
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.bookmarks.BookmarksRepository
import de.selvivo.android.app.core.repository.courses.CoursesRepository
import de.selvivo.android.module.bookmarks.BookmarkViewModel
import org.koin.core.scope.Scope

internal class BookmarkViewModelFactory : Function2<Scope, DefinitionParameters, ViewModel> {

    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): ViewModel {
        val realmQueries = scope.get<RealmQueries>()
        val bookmarksRepository = scope.get<BookmarksRepository>()
        val coursesRepository = scope.get<CoursesRepository>()

        // Arguments follow the constructor's positional order, which here matches the order they
        // were resolved in.
        return BookmarkViewModel(realmQueries, bookmarksRepository, coursesRepository)
    }

}
