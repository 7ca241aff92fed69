/*
 * Publishes a course search result to the view model, then clears loading, so the result is set
 * before loading turns false.
 */
package de.selvivo.android.app.presentation.search

import model.SearchResult2

class SearchResultsCoursesSuccess internal constructor(private val viewModel: SearchSharedViewModel) : (SearchResult2) -> Unit {
    override fun invoke(result: SearchResult2) {
        viewModel.courseResults.setValue(result)
        viewModel.loading.setValue(false)
    }
}
