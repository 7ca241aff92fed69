/*
 * Loads a course by UID from the server and from the local Realm store, and exposes the results,
 * errors and assignment events to the UI through LiveData. getRemoteCourseData runs a fixed
 * sequence of repository calls in one coroutine and publishes the course only at its end, while
 * initCourse reads the local copy or creates and stores a minimal one. All work runs in
 * viewModelScope, so it is cancelled when the ViewModel is cleared. Failed repository Results go
 * through handleError, which logs and posts them without stopping the sequence that reported them.
 */
package de.selvivo.android.module.medicalcourse.coursetrinity

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import android.util.Log

import course.util.CourseUtils

import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.courses.CoursesRepository
import de.selvivo.android.app.core.repository.lecture.LectureRepository
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.app.presentation.billing.benefits.UserEligibilityType
import de.selvivo.android.model.Course

import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume

class CourseTrinityViewModel(
    private val courseRepository: CoursesRepository,
    private val lectureRepository: LectureRepository,
    private val realm: RealmQueries,
    private val userRepository: UserRepository
) : ViewModel() {

    private val _remoteCourse = MutableLiveData<Course?>()
    private val _localCourse = MutableLiveData<Course?>()
    private val _selfAssignmentRemoved = MutableLiveData<Boolean>()
    private val _assignmentsLoaded = MutableLiveData<Unit>()
    private val _error = MutableLiveData<Throwable>()
    private val benefitsHelper = CourseUtils()

    private var courseItems: List<Course> = emptyList()

    val remoteCourse: LiveData<Course?> get() = _remoteCourse
    val localCourse: LiveData<Course?> get() = _localCourse

    val selfAssignmentRemoved: LiveData<Boolean> get() = _selfAssignmentRemoved
    val assignmentsLoaded: LiveData<Unit> get() = _assignmentsLoaded
    val error: LiveData<Throwable> get() = _error
    /**
     * Read through to userRepository on every access, so it reflects the repository's current
     * value rather than a cached one.
     */
    val eligibilityType: UserEligibilityType get() = userRepository.eligibilityType

    fun getRemoteCourseData(courseUID: String) {
        viewModelScope.launch {
            val course = courseRepository.getCourse(courseUID)
            // A null course ends the sequence early, but remoteCourse still receives null so
            // observers get a value alongside the error.
            if (course == null) {
                handleError(Exception("Error getting Course from the server. Course is null."))
                _remoteCourse.value = course
                return@launch
            }

            // first we have to determine the type
            val courseType = if (course.hasCourses()) {
                "course"
            } else {
                "lecture"
            }

            // If this is a lecture, sync the lecture data
            if (!course.hasCourses()) {
                // A course with no child courses is handled as a lecture, so only this branch
                // fetches lecture detail and clears the stored courses.
                lectureRepository.getLectureDetail(courseUID)
                courseRepository
                    .clearCourses()
                    .onFailure {
                        handleError(it)
                    }

                checkEnrollment(course) // check whether this course is already enrolled
            } else {
                courseRepository
                    .syncCourses()
                    .onFailure { handleError(it) }
            }

            // Unenrolling happens before the reorder and enrolling after it; a failure in either
            // is reported while the later steps still run.
            courseRepository.unenrollFromCourse(courseUID)
                .onFailure { handleError(it) }

            // Collect the uids of the child courses or lectures for reordering
            val uidList: MutableList<String> = ArrayList()
            // Child course uIds are used as they are, while lecture ids come from uidLong as
            // decimal strings, so 42L becomes "42".
            if (course.hasCourses()) {
                for (courseItem in course.courses) {
                    uidList.add(courseItem.uId)
                }
            } else {
                for (lecture in course.lectures) {
                    uidList.add(lecture.uidLong.toString())
                }
            }
            // courseType is "course" exactly when hasCourses() is true, matching the kind of uid
            // collected above.
            courseRepository.reorderCourses(uidList, courseType)

            courseRepository.enrollInCourse(courseUID)
                .onFailure { handleError(it) }

            // Published only after every step above has finished; setValue is allowed because
            // viewModelScope runs on the main dispatcher.
            _remoteCourse.value = course
        }
    }

    /**
     * Asks the repository about enrollment only when CourseUtils.hasFiles reports no files;
     * otherwise no repository call is made.
     */
    private suspend fun checkEnrollment(course: Course) {
        val hasAccess = CourseUtils.hasFiles(course)

        if (!hasAccess) {
            val uId = course.uId
            courseRepository.isCourseEnrolled(uId)
        }
    }

    fun initCourse(uId: String, title: String?) {
        viewModelScope.launch {
            val course = getCourse(uId)
            when {
                course != null -> { // Course already exists in Realm
                    val courses = course.courses

                    val lectures = course.lectures

                    _localCourse.postValue(course)
                }

                else -> {
                    // Create and store a new course, then publish it once the transaction succeeded
                    var newCourse: Course? = null

                    // newCourse is assigned inside the transaction block, so the success callback
                    // posts it only if that block ran and stored it.
                    realm.executeTransaction(
                        onSuccess = {
                            newCourse?.let { _localCourse.postValue(it) }
                        }
                    ) { transaction ->
                        newCourse = Course().apply {
                            this.uId = uId
                            this.title = title
                        }.also { transaction.copyToRealmOrUpdate(it) }
                    }
                }
            }
        }
    }

    /**
     * Turns the Realm async listener into a suspend call that resumes with the first course
     * matching uId, or null when none exists.
     */
    private suspend fun getCourse(uId: String): Course? {
        val query = realm.where2(Course::class.java).equalTo("uId", uId)

        val course = suspendCancellableCoroutine<Course?> { continuation ->
            realm.findFirstAsyncWithListener(query, false) { _, item ->
                continuation.resume(item)
            }
        }
        return course
    }

    /**
     * assignmentsLoaded emits Unit only when enrolling succeeds; a failure is sent to error
     * instead.
     */
    fun getCourseAssignments(courseUID: String) {
        viewModelScope.launch {
            courseRepository.enrollInCourse(courseUID)
                .also {
                    if (it.isSuccess) {
                        _assignmentsLoaded.value = Unit
                    }
                }.onFailure {
                    handleError(it)
                }
        }
    }

    /**
     * Every result delivered by observeLectureCompletion for this id is forwarded to
     * selfAssignmentRemoved.
     */
    fun removeSelfAssignment(assignmentId: Int) {
        viewModelScope.launch {
            lectureRepository
                .observeLectureCompletion(assignmentId) { result ->
                    _selfAssignmentRemoved.value = result
                }
        }
    }

    /**
     * Launching on viewModelScope keeps the setValue call on the main dispatcher; a null
     * localizedMessage is logged as the text "null".
     */
    private fun handleError(error: Throwable) {
        viewModelScope.launch {
            Log.e("CourseTrinityViewModel", "Error: " + error.localizedMessage)
            _error.value = error
        }
    }
}
