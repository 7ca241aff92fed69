package de.selvivo.android.module.bookmatcher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.module.search.entities.SearchResult
import kotlinx.coroutines.launch

/**
 * The lectures of a book page (loadSearchResultsFromBookPage posts result or error), for the page
 * entry and the page's results screens.
 */
open class LectureSearchViewModel(internal val repository: BookRepository) :
    ViewModel() {
    internal val resultLiveData = MutableLiveData<SearchResult>()
    internal val errorLiveData = MutableLiveData<Throwable>()


    val error: LiveData<Throwable>
        get() = errorLiveData

    val result: LiveData<SearchResult>
        get() = resultLiveData

    /** Loads the lectures of [bookPage] in the book, the [page]th ten of them. */
    fun getSearchResultsFromBookPage(bookId: Int, bookPage: Int, page: Int = 0) = viewModelScope.launch {
        loadSearchResultsFromBookPage(bookId, bookPage, page)
    }

}
