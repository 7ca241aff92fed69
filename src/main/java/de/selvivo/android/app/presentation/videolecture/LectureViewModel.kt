/*
 * Loads a video lecture and its related data from the network or the local Realm database, and
 * publishes each result through LiveData for the lecture screen. Most public methods start a
 * coroutine in viewModelScope and call a repository or a Realm query. Each writes the outcome into
 * a private MutableLiveData, which a getter exposes read-only, or into one of the public mutable
 * fields. getLecture uses SelvivoApplication's connectivity check to choose between a remote fetch
 * and the local getLocalLecture path. updateCaptionUrl reads lectureWithSource, so it finds
 * captions only after one of those paths has set that field.
 */
package de.selvivo.android.app.presentation.videolecture

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.download.DownloadState
import de.selvivo.android.app.core.repository.courses.CoursesRepository
import de.selvivo.android.app.core.repository.lecture.LectureRepository
import de.selvivo.android.app.presentation.videolecture.transcript.SeekEvent
import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.model.Assignment
import de.selvivo.android.model.Course
import de.selvivo.android.model.Lecture
import de.selvivo.android.model.ReportMistakeItem

import io.realm.Realm

import kotlin.Pair
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class LectureViewModel constructor(
    private val database: RealmQueries,
    private val courseRepository: CoursesRepository,
    private val lectureRepository: LectureRepository,
) : ViewModel() {

    /**
     * The first element tells whether the lecture came from the Realm observer (LOCAL) or the
     * network fetch (REMOTE). A REMOTE pair with a null lecture means the fetch failed.
     */
    val lectureWithSource = MutableLiveData<Pair<LectureSource, Lecture?>>()
    val lecture = MutableLiveData<Lecture?>()
    val transcript = MutableLiveData<SeekEvent>()
    /**
     * Set with value on the coroutine's thread, and with postValue inside repository and Realm
     * callbacks.
     */
    val loading = MutableLiveData<Boolean>()
    val captionUrl = MutableLiveData<String?>()
    private val _continueLectures = MutableLiveData<List<Item>?>()
    private val _mistakeTypes = MutableLiveData<List<ReportMistakeItem>?>()
    private val _selfAssignmentRemoved = MutableLiveData<Boolean>()
    private val _nextLecture = MutableLiveData<Lecture?>()
    private val _previousLecture = MutableLiveData<Lecture?>()
    private val _assignment = MutableLiveData<Assignment?>()
    private val _questionsRefreshed = MutableLiveData<Unit>()
    private val _downloadedLectures = MutableLiveData<List<Lecture>>()
    private val _bookmarked = MutableLiveData<Boolean>()
    private val _assignmentsActionDone = MutableLiveData<Unit>()
    private val _parentCourse = MutableLiveData<Course?>()
    private val _parentCourseUid = MutableLiveData<String?>()

    val continueLectureItems: LiveData<List<Item>?>
        get() = _continueLectures

    val mistakeTypes: LiveData<List<ReportMistakeItem>?>
        get() = _mistakeTypes

    val downloadedLectureList: LiveData<List<Lecture>>
        get() = _downloadedLectures

    /**
     * The cast changes only the declared type. A null assignment written by
     * initializeAssignmentStatus is still delivered to observers.
     */
    @Suppress("UNCHECKED_CAST")
    val assignment: LiveData<Assignment>
        get() = _assignment as LiveData<Assignment>

    val bookmarked: LiveData<Boolean>
        get() = _bookmarked

    val assignmentsActionDone: LiveData<Unit>
        get() = _assignmentsActionDone

    val nextLecture: LiveData<Lecture?>
        get() = _nextLecture

    @Suppress("UNCHECKED_CAST")
    val parentCourse: LiveData<Course>
        get() = _parentCourse as LiveData<Course>

    val parentCourseUid: LiveData<String?>
        get() = _parentCourseUid

    val previousLecture: LiveData<Lecture?>
        get() = _previousLecture

    val questionsRefreshed: LiveData<Unit>
        get() = _questionsRefreshed

    val selfAssignmentRemoved: LiveData<Boolean>
        get() = _selfAssignmentRemoved

    fun setTranscript(seekEvent: SeekEvent) {
        transcript.value = seekEvent
    }

    fun getContinueLectures() {
        viewModelScope.launch {
            // Only success writes the list. On failure, observers keep whatever value was there
            // before.
            lectureRepository.getRecentLectures().onSuccess { continueLectures ->
                _continueLectures.value = continueLectures
            }
        }
    }

    fun getDownloadedLectures() {
        viewModelScope.launch {
            // Selects lectures whose downloadState equals the COMPLETED code. The listener writes
            // the result each time the query delivers, so the list follows later downloads.
            val downloadedLecture = database.where2(Lecture::class.java)
                .equalTo("downloadState", DownloadState.COMPLETED.downloadStateCode)
            database.findAllAsyncWithListener(Lecture::class.java, downloadedLecture) { _, result ->
                _downloadedLectures.value = result
            }
        }
    }

    fun getLocalLecture(id: String) {
        viewModelScope.launch {
            loading.value = true
            // Runs for each lecture the repository reports. Loading is posted false after every
            // callback, even when the lecture is null and nothing else is posted.
            lectureRepository.observeLecture(id) { lecture ->
                if (lecture != null) {
                    // A lecture passes only when the device is offline or the lecture has
                    // defaultMedia. For example, online with no defaultMedia posts nothing.
                    if (!SelvivoApplication.instance.isConnected() || lecture.defaultMedia != null) {
                        // Both branches post the same LOCAL pair, so every lecture that passes the
                        // outer check is published.
                        if (SelvivoApplication.instance.isConnected() || !lecture.isAccessible || lecture.defaultMedia == null) {
                            this@LectureViewModel.lectureWithSource.postValue(
                                Pair(
                                    LectureSource.LOCAL,
                                    lecture
                                )
                            )
                        } else {
                            this@LectureViewModel.lectureWithSource.postValue(
                                Pair(
                                    LectureSource.LOCAL,
                                    lecture
                                )
                            )
                        }
                    }
                }

                loading.postValue(false)
            }
        }
    }

    fun updateCaptionUrl(language: String?) {
        // Null, an empty string or "off" fall back to "en". For example, "de" searches for a
        // caption whose languageCode is "de", and no match sets captionUrl to null.
        val defaultLanguage = if (language == "off" || language.isNullOrEmpty()) {
            "en"
        } else {
            language
        }
        val url = lectureWithSource.value?.second?.captions?.firstOrNull { it.languageCode == defaultLanguage }
        captionUrl.value = url?.url
    }

    fun checkLectureWithOffset(uid: String, offset: LectureOffset) {
        viewModelScope.launch {
            // Refreshes a default Realm instance before querying, and use closes that instance
            // afterwards.
            Realm.getDefaultInstance().use { it.refresh() }
            val lecture = database.where2(Lecture::class.java).equalTo("uId", uid)
            database.findFirstAsyncWithListener(lecture, true) { _, body ->
                if (body != null) {
                    // offset.value is 1 for NEXT and -1 for PREVIOUS, and is passed as the step to
                    // getLectureWithOffset.
                    val lectureWithOffset = body.getLectureWithOffset(offset.value)
                    when (offset) {
                        LectureOffset.NEXT -> {
                            _nextLecture.postValue(lectureWithOffset)
                        }
                        LectureOffset.PREVIOUS -> {
                            _previousLecture.postValue(lectureWithOffset)
                        }
                    }
                } else {
                    // When no lecture has this uid, the requested neighbour is set to null, so
                    // observers clear it instead of keeping an old one.
                    when (offset) {
                        LectureOffset.NEXT -> {
                            _nextLecture.postValue(null)
                        }
                        LectureOffset.PREVIOUS -> {
                            _previousLecture.postValue(null)
                        }
                    }
                }
            }
        }
    }

    fun initializeAssignmentStatus(uid: String) {
        viewModelScope.launch {
            val realmQueries = database.where2(Lecture::class.java).equalTo("uId", uid)
            // Writes null when the lecture is not found or has no assignment.
            database.findFirstAsyncWithListener(realmQueries, false) { _, body ->
                _assignment.value = body?.assignment
            }
        }
    }

    fun getLocalParentCourseUid(lectureUid: String) {
        viewModelScope.launch {
            val query = database.where2(Lecture::class.java).equalTo("uId", lectureUid)
            database.findFirstAsyncWithListener(query, true) { _, body ->
                _parentCourseUid.value = body?.parent?.uId
            }
        }
    }

    fun getLecture(id: String) {
        viewModelScope.launch {
            // Offline, it delegates to getLocalLecture, which starts its own coroutine and manages
            // loading itself.
            if (!SelvivoApplication.instance.isConnected()) {
                getLocalLecture(id)
            } else {
                loading.value = true

                lectureRepository.getLectureByUrl(id).onSuccess { lecture ->
                    lectureWithSource.value = Pair(LectureSource.REMOTE, lecture)
                    loading.value = false
                }.onFailure {
                    lectureWithSource.value = Pair(LectureSource.REMOTE, null)
                    loading.value = false
                }
            }
        }
    }

    fun getLectureData(context: Context, id: String, normalizedTitle: String) {
        viewModelScope.launch {
            // Offline, nothing happens: neither lecture nor loading changes.
            if (SelvivoApplication.instance.isConnected()) {
                loading.value = true
                val loadedLecture =
                    lectureRepository.loadLectureFromCache(context, id, normalizedTitle)
                // postValue queues the lecture, while loading is cleared at once, so observers may
                // see loading false before the lecture arrives.
                lecture.postValue(loadedLecture)
                loading.value = false
            }
        }
    }

    fun getRemoteParentCourse(courseUid: String) {
        viewModelScope.launch {
            // Whatever getCourse returns, null included, goes straight to the parent course.
            _parentCourse.value = courseRepository.getCourse(courseUid)
        }
    }

    fun getReportMistakeTypes(type: String) {
        viewModelScope.launch {
            lectureRepository.getLectureQuestions(type).onSuccess { types ->
                _mistakeTypes.value = types
            }
        }
    }

    fun isLectureBookmarked(id: String) {
        viewModelScope.launch {
            // The coroutine suspends until the observer's first callback. A null lecture counts as
            // not bookmarked.
            _bookmarked.value = suspendCancellableCoroutine<Boolean> { continuation ->
                lectureRepository.observeLecture(id) { lecture ->
                    continuation.resume(lecture?.isBookmarked == true)
                }
            }
        }
    }

    fun lectureAssignmentsAction(uid: Int) {
        viewModelScope.launch {
            // Loading is shown only when online, but both result branches clear it.
            if (SelvivoApplication.instance.isConnected()) {
                loading.value = true
            }

            // Only success signals assignmentsActionDone. Failure just stops loading.
            lectureRepository.markLectureViewed(uid).onSuccess {
                _assignmentsActionDone.value = Unit
                loading.value = false
            }.onFailure {
                loading.value = false
            }
        }
    }

    fun refreshQuestions(context: Context, uid: String, normalizedTitle: String) {
        viewModelScope.launch {
            lectureRepository.downloadLecture(uid, context)
            // Signalled once downloadLecture returns, whatever its outcome.
            _questionsRefreshed.value = Unit
        }
    }

    fun removeSelfAssignment(assignmentId: Int) {
        viewModelScope.launch {
            // Every completion callback overwrites the flag with the reported completion state.
            lectureRepository.observeLectureCompletion(assignmentId) { completed ->
                _selfAssignmentRemoved.value = completed
            }
        }
    }

    fun saveProgress(currentSeconds: Int, lecture: Lecture) {
        viewModelScope.launch {
            // Nothing is published; the saved seconds reach only the repository.
            lectureRepository.updateLecture(currentSeconds, lecture)
        }
    }

    fun trackOpenLecture(lectureId: String) {
        viewModelScope.launch {
            // Starts deleteLecture for lectureId and publishes no result.
            lectureRepository.deleteLecture(lectureId)
        }
    }

    /**
     * Each value is the step passed to getLectureWithOffset in checkLectureWithOffset.
     */
    enum class LectureOffset(val value: Int) {
        NEXT(1),
        PREVIOUS(-1)
    }
}
