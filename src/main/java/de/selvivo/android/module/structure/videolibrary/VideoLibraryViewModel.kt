package de.selvivo.android.module.structure.videolibrary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.bookmarks.BookmarksRepository
import de.selvivo.android.app.core.repository.courses.CoursesRepository
import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.model.Phase
import de.selvivo.android.module.structure.LibraryViewModel as CourseProgressViewModel
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.core2.AppPreferences

/**
 * Loads the phase, the course list and the bookmarked courses of the video library.
 */
class VideoLibraryViewModel(
    private val coursesRepository2: CoursesRepository,
    private val database: RealmQueries,
    private val bookmarksRepository: BookmarksRepository,
    private val settings: AppPreferences,
) : CourseProgressViewModel(coursesRepository2) {

    private var phase = MutableLiveData<Phase?>()

    private val courses = MutableLiveData<List<Item>>()

    private val errors = MutableLiveData<Throwable>()

    fun getCourseItems(): LiveData<List<Item>> = courses

    fun getErrors(): LiveData<Throwable> = errors

    fun getPhase(): LiveData<Phase?> = phase

    fun getCoursesList(scopeId: Int) {
        // Progress is always requested with the fixed scope "phase".
        val scope = "phase"
        viewModelScope.launch {
            coursesRepository2.setCourseProgress(scopeId, scope)
            // The phase's courses are stored now: the screen reads the phase again.
            getData(scopeId.toLong())
        }

    }

    fun getData(scope: Long) {
        viewModelScope.launch {
            val query = database.where2(Phase::class.java).equalTo("uid", scope.toInt())
            // Suspends until the asynchronous lookup reports back; found is null when no stored
            // phase has this uid.
            val result = suspendCancellableCoroutine<Phase?> { continuation ->
                database.findFirstAsyncWithListener(query, false) { _, found ->
                    continuation.resume(found)
                }
            }
            val phase = result
            if(phase == null) {
            // No stored phase yet: build one from the selected mission and save it
            val newPhase = Phase().apply {
                // The uid comes from settings.selectedMission, not from scope, so a later lookup
                // finds this phase only when both values agree.
                this.uid = settings.selectedMission
                this.title = settings.selectedMissionMainTitle
                this.setOrder(0)
            }
                // Once stored, the new phase gets its courses (a list that came back before it was stored went to no phase).
                database.executeTransaction( { this@VideoLibraryViewModel.phase.value = newPhase; getCoursesList(newPhase.uid) } , { transaction ->
                    transaction.copyToRealmOrUpdate(newPhase)
                })
            } else {
                // The qualified name is needed because the local phase shadows the LiveData
                // property.
                this@VideoLibraryViewModel.phase.value = phase
            }
        }
    }

    fun getBookmarkedCourses() {
        // viewModelScope runs on the main dispatcher, so setting value directly is allowed here.
        viewModelScope.launch {
            bookmarksRepository.getBookmarks()
                .onSuccess {
                    courses.value = it
                }.onFailure {
                    errors.value = it
                }
        }
    }
}
