package de.selvivo.android.module.bookmatcher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.selvivo.android.module.search.entities.SearchResult

/**
 * The class is open for subclassing, but the backing LiveData is private, so only this class can
 * post result or error.
 */
open class LectureSearchViewModel(private val repository: BookRepository) :
    ViewModel() {
    private val resultLiveData = MutableLiveData<SearchResult>()
    private val errorLiveData = MutableLiveData<Throwable>()


    val error: LiveData<Throwable>
        get() = errorLiveData

    val result: LiveData<SearchResult>
        get() = resultLiveData

}
