/*
 * Loads bookmarked items from the bookmarks repository in a coroutine bound to the view model's
 * lifetime, and exposes them read-only as LiveData, with failures on a separate error stream.
 */
package de.selvivo.android.module.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.core.repository.bookmarks.BookmarksRepository
import de.selvivo.android.dao.model.courses.Item
import app.core2.AppPreferences
import kotlinx.coroutines.launch

class BookmarkListViewModel(appPreferences: AppPreferences,
                            private val bookmarkRepository: BookmarksRepository) : ViewModel() {

    private val items = MutableLiveData<List<Item>>()
    private val error = MutableLiveData<Throwable>()

    fun getItems(): LiveData<List<Item>> = items
    fun getError(): LiveData<Throwable> = error

    /**
     * Each call starts a new load. A success replaces the items and a failure sets the error, and
     * neither outcome clears the other stream.
     */
    fun getBookmarkedLectures() {
        viewModelScope.launch {
            bookmarkRepository.getNotes()
                .onSuccess { items.value = it }
                .onFailure { error.value = it }
        }
    }

}
