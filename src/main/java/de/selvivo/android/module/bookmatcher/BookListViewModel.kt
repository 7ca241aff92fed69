/*
 * Loads the book matcher's book list through the repository in the view model's scope and
 * publishes the outcome on two read-only streams: a successful list goes to books, a failure's
 * Throwable goes to error, and a load leaves the other stream unchanged.
 */
package de.selvivo.android.module.bookmatcher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.dao.model.bookmatcher.BookModel
import kotlinx.coroutines.launch

/**
 * The books of the book matcher, loaded by getBookList.
 */
class BookListViewModel(private val repository: BookRepository) : ViewModel() {

    private val booksLiveData = MutableLiveData<List<BookModel>>()
    private val errorLiveData = MutableLiveData<Throwable>()

    val error: LiveData<Throwable>
        get() = errorLiveData

    val books: LiveData<List<BookModel>>
        get() = booksLiveData

    /**
     * Each call launches a new coroutine and returns its Job; viewModelScope runs on the main
     * thread, which setting value requires.
     */
    fun getBookList() = viewModelScope.launch {
        repository.getBookList()
            .onSuccess {
                booksLiveData.value = it
            }.onFailure {
                errorLiveData.value = it
            }
    }
}
