/*
 * Requests page 0 of course, lesson and quiz results for one term, one after another in a single
 * coroutine. Concept pages are not requested here.
 */
package de.selvivo.android.app.presentation.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

fun SearchSharedViewModel.search(term: String) {
    viewModelScope.launch {
        // If a helper suspends, the next search only starts once that helper resumes the
        // continuation.
        suspendCoroutineUninterceptedOrReturn<Unit> { SearchSharedViewModel.getSearchResultsCourses(this@search, term, 0, it) }
        suspendCoroutineUninterceptedOrReturn<Unit> { SearchSharedViewModel.getSearchResultsLesson(this@search, term, 0, it) }
        suspendCoroutineUninterceptedOrReturn<Unit> { SearchSharedViewModel.getSearchResultsQuiz(this@search, term, 0, it) }
    }
}
