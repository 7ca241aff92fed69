/*
 * Loads bookmark data from the repository into LiveData for a multiple-selection screen and
 * reports progress and failures. Each public method launches a coroutine in viewModelScope, so
 * pending work is cancelled when the ViewModel is cleared. A typical call sets the loading flag,
 * awaits one repository call, then either publishes the value into a backing field or posts the
 * throwable to error. The screen observes the read-only LiveData views, while the Mutable fields
 * are written only here, through setValue on the main thread.
 */
package de.selvivo.android.module.bookmarks.selection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.core.repository.bookmarks.BookmarksRepository
import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.model.Bookmark
import kotlinx.coroutines.launch

class MultipleBookmarkSelectionViewModel(private val repository: BookmarksRepository): ViewModel() {
    private val _loading = MutableLiveData<Boolean>()
    private val _error = MutableLiveData<Throwable>()
    private val _lectures = MutableLiveData<List<Item>>()
    private val _courses = MutableLiveData<List<Item>>()
    private val _bookmarks = MutableLiveData<List<Bookmark>>()
    /**
     * Carries no data: each assignment of Unit still notifies observers, so it works as a plain
     * signal.
     */
    private val _itemAdded = MutableLiveData<Unit>()

    val itemAdded: LiveData<Unit>
        get() = _itemAdded
    val courses: LiveData<List<Item>>
        get() = _courses
    val lectures: LiveData<List<Item>>
        get() = _lectures
    val bookmarks: LiveData<List<Bookmark>>
        get() {
            return _bookmarks as LiveData<List<Bookmark>>
        }
    val error: LiveData<Throwable>
        get() = _error
    val loading: LiveData<Boolean>
        get() = _loading

    fun addBookmarkList(newBookmarkListName: String) {
        viewModelScope.launch {
            _loading.value = true
            // getBookmarks starts its own coroutine and returns at once, so the reload updates
            // bookmarks and loading later, on its own schedule.
            repository.deleteNote(newBookmarkListName)
                .onSuccess {
                    // Reload the lists so the new one shows up
                    getBookmarks()

                    _loading.value = false
                }
                .onFailure { e ->
                    _loading.value = false
                    _error.value = e
                }
        }
    }

    /**
     * Flag, scope and both ids go to updateBookmark unchanged; success only fires itemAdded and
     * reloads no list.
     */
    fun addItemToBookmarkList(isHasBookmarkedItem: Boolean, scope: String, bookmarkListId: Int, itemId: Int) {
        viewModelScope.launch {
            repository.updateBookmark(isHasBookmarkedItem, scope, bookmarkListId, itemId)
                .onSuccess {
                    _itemAdded.value = Unit
                }
                .onFailure { e ->
                    _error.value = e
                    _loading.value = false
                }
        }
    }

    fun getBookmarkedCourses() {
        viewModelScope.launch {
            // On failure the previous courses value stays in place, and only error and loading
            // change.
            _loading.value = true

            repository.getBookmarks()
                .onSuccess {
                    _courses.value = it

                    _loading.value = false
                }
                .onFailure { e ->
                    _error.value = e
                    _loading.value = false
                }
        }
    }

    fun getBookmarkedLectures() {
        viewModelScope.launch {
            _loading.value = true

            // Lectures come from getNotes, not from getBookmarks, which feeds courses.
            repository.getNotes()
                .onSuccess {
                    _lectures.value = it

                    _loading.value = false
                }
                .onFailure { e ->
                    _error.value = e
                    _loading.value = false
                }
        }
    }

    fun getBookmarks() {
        viewModelScope.launch {
            _loading.value = true

            // The bookmarks list comes from getSavedItems, and addBookmarkList also reaches this
            // method after a successful repository call.
            repository.getSavedItems()
                .onSuccess {
                    _bookmarks.value = it

                    _loading.value = false
                }
                .onFailure { e ->
                    _error.value = e
                    _loading.value = false
                }
        }
    }

}
