/*
 * Keeps a search result in private MutableLiveData and exposes it as read-only LiveData, so
 * observers can watch it but not set it.
 */
package de.selvivo.android.module.bookmatcher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.selvivo.android.module.search.entities.SearchResult

class SearchResultViewModel(private val repository: BookRepository) : ViewModel() {
    private val searchResults = MutableLiveData<SearchResult>()

    val searchResult: LiveData<SearchResult>
        get() = searchResults
}
