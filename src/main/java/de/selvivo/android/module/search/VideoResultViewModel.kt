/*
 * Fetches one bookmark through the database query layer and publishes its courses and lectures
 * together as one pair through LiveData.
 */
package de.selvivo.android.module.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.RealmQueries
import de.selvivo.android.model.Bookmark
import de.selvivo.android.model.Course
import de.selvivo.android.model.Lecture
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class VideoResultViewModel(private val repository: RealmQueries) : ViewModel() {

    private val content = MutableLiveData<Pair<List<Course>, List<Lecture>>>()

    fun getContent(): LiveData<Pair<List<Course>, List<Lecture>>> {
        return content
    }

    // Looks up the bookmark with the given id and publishes its courses and lectures.
    fun getBookmarkContent(scoreId: Int) {
        viewModelScope.launch {
            // Wrapping the listener-based async lookup in suspendCancellableCoroutine lets the
            // coroutine wait for the callback without blocking the thread.
            val query = repository.where2(Bookmark::class.java).equalTo("id", scoreId)
            val bookmark = suspendCancellableCoroutine<Bookmark?> { continuation ->
                repository.findFirstAsyncWithListener(query, false) { _, bookmark ->
                    continuation.resume(bookmark)
                }
            }
            // When no bookmark matches the id, nothing is published, so observers keep the
            // previous pair, or have none.
            if (bookmark != null) {
                content.value = Pair(bookmark.courses, bookmark.lectures)
            }
        }
    }

}
