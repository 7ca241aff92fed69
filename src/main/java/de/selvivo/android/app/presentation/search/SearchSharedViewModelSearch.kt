package de.selvivo.android.app.presentation.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Loads page 0 of courses, lessons and quiz results. Concept pages are not requested here.
 */
fun SearchSharedViewModel.search(term: String) {
    viewModelScope.launch {
        getSearchResultsCourses(term, 0)
        getSearchResultsLesson(term, 0)
        getSearchResultsQuiz(term, 0)
    }
}
