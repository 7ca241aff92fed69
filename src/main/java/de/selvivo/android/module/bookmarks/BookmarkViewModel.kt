/*
 * Holds the bookmark screens' state in three LiveData streams: the bookmark list, one bookmark,
 * and a Unit signal for finished actions. Remote work runs through the repositories inside
 * viewModelScope, which is cancelled when the ViewModel is cleared. Local reads go through
 * RealmQueries async listeners. getBookmarksList fetches a bookmark's details, passes the course
 * or lecture ids to CoursesRepository.reorderCourses in the bookmark's order, and then posts
 * CourseOrderChangedEvent so other screens can react.
 */
package de.selvivo.android.module.bookmarks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.bookmarks.BookmarksRepository
import de.selvivo.android.app.core.repository.courses.CoursesRepository
import de.selvivo.android.model.Bookmark
import events.CourseOrderChangedEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class BookmarkViewModel(private val repository: RealmQueries,
                        private val bookmarkRepository: BookmarksRepository,
                        private val courseRepository: CoursesRepository)
    : ViewModel() {

    /**
     * Private mutable backing fields, so only this class writes; observers see them through the
     * read-only LiveData getters below.
     */
    private val bookmarksLiveData = MutableLiveData<List<Bookmark>>()
    private val bookmarkLiveData = MutableLiveData<Bookmark>()
    /**
     * Carries no data: an emission only tells observers that a delete succeeded.
     */
    private val actionLiveData = MutableLiveData<Unit>()

    val bookmark: LiveData<Bookmark>
        get() = bookmarkLiveData

    val bookmarks: LiveData<List<Bookmark>>
        get() = bookmarksLiveData

    val action: LiveData<Unit>
        get() = actionLiveData

    fun deleteBookmarkList(bookmarkListId: Int) {
        viewModelScope.launch {
            // The action fires only on success; a failed removal leaves every LiveData unchanged.
            bookmarkRepository.removeBookmark(bookmarkListId).onSuccess {
                actionLiveData.value = it
            }
        }
    }

    fun getBookmark(id: Int) {
        val query = repository.where2(Bookmark::class.java)
            .equalTo("id", id)
        // A null result from the listener is ignored, so observers keep the last bookmark they
        // had.
        repository.findFirstAsyncWithListener(query, false) { _, realmObject ->
            realmObject?.let {
                bookmarkLiveData.value = it
            }
        }
    }

    fun getBookmarksList(bookmarkId: Int) {
        viewModelScope.launch {
            // Each detail type is checked on its own, so a bookmark with both courses and lectures
            // reorders twice and posts the event twice.
            bookmarkRepository.getItemDetails(bookmarkId).onSuccess { (details, detailTypes) ->
                if ("courses" in detailTypes && details != null) {
                    // For example, courses with uIds "a" then "b" give ["a", "b"], which are
                    // passed with the "course" type.
                    val sortedIds = collectIds(details, "course")
                    courseRepository.reorderCourses(sortedIds, "course")
                    EventBus.getDefault().post(CourseOrderChangedEvent())
                }
                if ("lectures" in detailTypes && details != null) {
                    val sortedIds = collectIds(details, "lecture")
                    courseRepository.reorderCourses(sortedIds, "lecture")
                    EventBus.getDefault().post(CourseOrderChangedEvent())
                }
            }
        }
    }

    fun getBookmarks() {
        viewModelScope.launch {
            bookmarkRepository.getSavedItems().onSuccess {
                // The local query starts only after getSavedItems succeeds; on failure no list is
                // emitted.
                repository.findAllAsyncWithListener(clazz = Bookmark::class.java) { _, result ->
                    bookmarksLiveData.value = result
                }
            }
        }
    }

    fun getLocalBookmarks() {
        // postValue lets the callback set the list from any thread, because the value is delivered
        // on the main thread.
        repository.findAllAsyncWithListener(Bookmark::class.java) { _, result ->
            bookmarksLiveData.postValue(result)
        }
    }

    fun renameBookmarkList(
        bookmarkListId: Int,
        newBookmarkListName: String
    ) {
        viewModelScope.launch {
            bookmarkRepository.createNote(bookmarkListId, newBookmarkListName).onSuccess {
                bookmarkLiveData.value = it
            }
        }
    }

    // Collects the ids of the bookmarked courses or lectures, depending on the given type
    private fun collectIds(bookmark: Bookmark, dao: String): ArrayList<String> {
        // Collects course uIds or lecture ids as strings in the bookmark's own order; any other
        // dao value returns the list empty.
        val lectureIds = ArrayList<String>()
        val hasCourses = bookmark.hasCourses()
        when (dao) {
            "course" -> {
                // Courses are read only when hasCourses() is true; otherwise the list stays empty.
                if (hasCourses) {
                    for (course in bookmark.courses) {
                        lectureIds.add(course.uId)
                    }
                }
            }
            "lecture" -> {
                for (lecture in bookmark.lectures) {
                    // The Long id becomes a decimal string, e.g. 42L gives "42", so both kinds of
                    // id fit one ArrayList<String>.
                    lectureIds.add(lecture.uidLong.toString())
                }
            }
        }
        return lectureIds
    }
}
