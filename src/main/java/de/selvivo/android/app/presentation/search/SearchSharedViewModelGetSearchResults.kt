package de.selvivo.android.app.presentation.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Runs in viewModelScope, so the request is cancelled when the view model is cleared. Result types
 * without a branch start no request.
 */
fun SearchSharedViewModel.getSearchResults(resultType: ResultType, term: String, page: Int) {
    viewModelScope.launch {
        when (resultType) {
            ResultType.QUESTION -> {
                getSearchResultsQuiz(term, page)
            }
            ResultType.CONCEPT_PAGE -> {
                getSearchResultsConceptPages(term, page)
            }
            ResultType.COURSE -> {
                getSearchResultsCourses(term, page)
            }
            ResultType.LESSON -> {
                getSearchResultsLesson(term, page)
            }
            else -> {}
        }
    }
}
