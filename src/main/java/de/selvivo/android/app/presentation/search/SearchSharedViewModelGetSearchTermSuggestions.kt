/*
 * Loads search term suggestions from the repository inside the view model's scope. On success the
 * items are posted; on failure an empty list is posted, so a failed lookup clears earlier
 * suggestions.
 */
package de.selvivo.android.app.presentation.search

import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun SearchSharedViewModel.getSearchTermSuggestions(context: Context, term: String, count: Int) {
    viewModelScope.launch {
        SearchSharedViewModel.accessSearchRepository(this@getSearchTermSuggestions).getSearchTermSuggestions(context, term, count, { items ->
            suggestions.setValue(
                items
            )
        },
            { suggestions.setValue(ArrayList()) })
    }
}
