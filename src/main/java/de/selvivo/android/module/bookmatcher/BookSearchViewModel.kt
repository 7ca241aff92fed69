/*
 * Holds a book list and an error for book search, each kept in a private mutable LiveData and
 * given to observers only through a read-only LiveData getter.
 */
package de.selvivo.android.module.bookmatcher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.selvivo.android.dao.model.bookmatcher.BookModel

class BookSearchViewModel(private val repository: BookRepository) :
    ViewModel() {

    private val booksLiveData = MutableLiveData<List<BookModel>>()
    private val errorLiveData = MutableLiveData<Throwable>()

    val error: LiveData<Throwable>
        get() = errorLiveData

    val books: LiveData<List<BookModel>>
        get() = booksLiveData
}
