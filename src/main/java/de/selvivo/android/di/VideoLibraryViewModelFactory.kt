/*
 * Builds a VideoLibraryViewModel: invoke resolves the courses and bookmarks repositories, the
 * Realm queries and the app preferences from the Koin Scope, then passes them by name to the
 * constructor.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.a_2
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.bookmarks.BookmarksRepository
import de.selvivo.android.app.core.repository.courses.CoursesRepository
import de.selvivo.android.module.structure.videolibrary.VideoLibraryViewModel
import org.koin.core.scope.Scope
import app.core2.AppPreferences

object VideoLibraryViewModelFactory : (Scope, a_2) -> ViewModel {

    override fun invoke(scope: Scope, parameters: a_2): ViewModel {

        // Lookups are by type with no qualifier. If the scope lacks a definition for any of them,
        // get throws and no view model is returned.
        val coursesRepository = scope.get<CoursesRepository>()
        val realmQueries = scope.get<RealmQueries>()
        val bookmarksRepository = scope.get<BookmarksRepository>()
        val appPreferences = scope.get<AppPreferences>()

        return VideoLibraryViewModel(
            coursesRepository = coursesRepository,
            realmQueries = realmQueries,
            bookmarksRepository = bookmarksRepository,
            appPreferences = appPreferences
        )
    }
}
