/*
 * Builds a CoursesViewModel from five dependencies resolved out of the Koin Scope passed to
 * invoke. Each is looked up by type, and then all are passed by name, so reordering the
 * constructor's parameters does not break this call.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import courses.CoursesViewModel
import app.parameters.a_2
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.bookmarks.BookmarksRepository
import de.selvivo.android.app.core.repository.courses.CoursesRepository
import de.selvivo.android.app.core.repository.learningpath.LearningPathRepository
import org.koin.core.scope.Scope
import app.core2.AppPreferences

object CoursesViewModelFactory : (Scope, a_2) -> ViewModel {

    override fun invoke(scope: Scope, parameters: a_2): ViewModel {

        // If the scope has no definition for any of these types, Koin's get throws and no view
        // model is created.
        val coursesRepository = scope.get<CoursesRepository>()
        val appPreferences = scope.get<AppPreferences>()
        val bookmarksRepository = scope.get<BookmarksRepository>()
        val realmQueries = scope.get<RealmQueries>()
        val learningPathRepository = scope.get<LearningPathRepository>()

        return CoursesViewModel(
            coursesRepository = coursesRepository,
            appPreferences = appPreferences,
            bookmarksRepository = bookmarksRepository,
            realmQueries = realmQueries,
            learningPathRepository = learningPathRepository
        )
    }
}
