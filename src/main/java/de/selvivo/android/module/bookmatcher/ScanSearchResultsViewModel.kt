/*
 * Loads further lecture result pages for a scanned-phrase response in viewModelScope and publishes
 * each successful page through searchResults.
 */
package de.selvivo.android.module.bookmatcher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.dao.model.bookmatcher.PhrasesResponse
import de.selvivo.android.module.search.entities.SearchResult
import kotlinx.coroutines.launch

class ScanSearchResultsViewModel(private val repository: BookRepository) :
    ViewModel() {

    private val _searchResults = MutableLiveData<SearchResult>()

    val searchResults: LiveData<SearchResult> = _searchResults

    fun getLecturesFromPhrases(phrasesResponse: PhrasesResponse, page: Int) {
        viewModelScope.launch {
            val results = repository.getLecturesFromPhrases(phrasesResponse, page)
            // A failed load posts nothing, so observers only ever see successful pages. The value
            // is set on the main dispatcher that viewModelScope runs on.
            results.onSuccess {
                _searchResults.value = it
            }
        }
    }
}
