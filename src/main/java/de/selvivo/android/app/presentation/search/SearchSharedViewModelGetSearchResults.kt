/*
 * Starts one paged search in the view model's coroutine scope and picks the static fetch helper
 * that matches the result type, passing the caller's term and page. Any type without its own
 * branch launches nothing.
 */
package de.selvivo.android.app.presentation.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

fun SearchSharedViewModel.getSearchResults(resultType: ResultType, term: String, page: Int) {
    viewModelScope.launch {
        when (resultType) {
            ResultType.QUESTION -> {
                // The helper receives this coroutine's continuation. If it returns the suspend
                // marker, the coroutine waits until the continuation is resumed; any other return
                // value completes the call at once.
                suspendCoroutineUninterceptedOrReturn<Unit> { SearchSharedViewModel.getSearchResultsQuiz(this@getSearchResults, term, page, it) }
            }
            ResultType.CONCEPT_PAGE -> {
                suspendCoroutineUninterceptedOrReturn<Unit> { SearchSharedViewModel.getSearchResultsConceptPages(this@getSearchResults, term, page, it) }
            }
            ResultType.COURSE -> {
                suspendCoroutineUninterceptedOrReturn<Unit> { SearchSharedViewModel.getSearchResultsCourses(this@getSearchResults, term, page, it) }
            }
            ResultType.LESSON -> {
                suspendCoroutineUninterceptedOrReturn<Unit> { SearchSharedViewModel.getSearchResultsLesson(this@getSearchResults, term, page, it) }
            }
            else -> {}
        }
    }
}
