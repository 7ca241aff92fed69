package de.selvivo.android.module.bookmarks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.bookmarks.BookmarksRepository
import de.selvivo.android.app.core.repository.courses.CoursesRepository
import de.selvivo.android.model.Bookmark

class BookmarkViewModel(private val repository: RealmQueries,
                        private val bookmarkRepository: BookmarksRepository,
                        private val courseRepository: CoursesRepository)
    : ViewModel() {

    private val bookmarksLiveData = MutableLiveData<List<Bookmark>>()
    private val bookmarkLiveData = MutableLiveData<Bookmark>()
    private val actionLiveData = MutableLiveData<Unit>()

    val bookmark: LiveData<Bookmark>
        get() = bookmarkLiveData

    val bookmarks: LiveData<List<Bookmark>>
        get() = bookmarksLiveData

    val action: LiveData<Unit>
        get() = actionLiveData

    // Collects the ids of the bookmarked courses or lectures, depending on the given type
    private fun collectIds(bookmark: Bookmark, dao: String): ArrayList<String> {
        // Any dao other than "course" or "lecture" returns this list empty. Despite its name, it
        // also carries course uIds.
        val lectureIds = ArrayList<String>()
        val hasCourses = bookmark.hasCourses()
        when (dao) {
            "course" -> {
                // Courses are read only when hasCourses() reports some. Lectures below are
                // iterated without such a check.
                if (hasCourses) {
                    for (course in bookmark.courses) {
                        lectureIds.add(course.uId)
                    }
                }
            }
            "lecture" -> {
                for (lecture in bookmark.lectures) {
                    // Lecture ids become the decimal text of uidLong, e.g. 42 becomes "42", so
                    // both branches yield strings.
                    lectureIds.add(lecture.uidLong.toString())
                }
            }
        }
        return lectureIds
    }
}
