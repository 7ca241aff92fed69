package de.selvivo.android.module.bookmatcher

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Runs on the main dispatcher, so both LiveData values are set directly.
 */
fun BookListViewModel.getBookList() = viewModelScope.launch {
    repository.fetchBooks()
        .onSuccess {
            booksLiveData.value = it
        }.onFailure {
            errorLiveData.value = it
        }
}
