/*
 * Loads a course, its exam status and its question list on the view model's scope, and publishes
 * each through read-only LiveData backed by a private mutable holder. getCourse fills the course
 * holder from an async first-match query. getCourseExam fetches a course on the IO dispatcher and
 * copies its exam state, percentage and threshold into the exam of the course already held, inside
 * a transaction. It then publishes the fetched course as the status. If getCourse has not yet
 * delivered a course, the status is still published but nothing is copied.
 */
package de.selvivo.android.module.lecture.quiz

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmQueries
import de.selvivo.android.model.Course
import de.selvivo.android.model.Exam
import de.selvivo.android.model.Question

import de.selvivo.android.app.core.repository.courses.CoursesRepository
import de.selvivo.android.app.core.repository.lecture.LectureRepository

import de.selvivo.android.app.api.ApiPaths

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The course's final exam: the course, its exam questions and its exam state, each published to its
 * holder.
 */
class FinalExamViewModel(
    private val courseRepository: CoursesRepository,
    private val lectureRepository: LectureRepository,
    private val sessionManager: RealmQueries
) : ViewModel() {
    private val courseData = MutableLiveData<Course>()
    private val questionsData = MutableLiveData<List<Question>>()
    /**
     * Holds the course fetched by getCourseExam, which may be null, not the cached course.
     */
    private val courseStatusData = MutableLiveData<Course>()

    val course: LiveData<Course>
        get() = courseData
    val questions: LiveData<List<Question>>
        get() = questionsData
    val courseStatus: LiveData<Course>
        get() = courseStatusData

    fun getCourse(uid: String) {
        viewModelScope.launch {
            val courseQuery = sessionManager.where2(Course::class.java).equalTo("uId", uid)
            // Each listener callback replaces the published course, and the callback's first
            // argument is ignored.
            sessionManager.findFirstAsyncWithListener(courseQuery, false) { _, course -> courseData.value = course }
        }
    }

    fun getCourseExam(normalizedTitle: String) {
        viewModelScope.launch {
            val result: Course? = withContext(Dispatchers.IO) { courseRepository.findCourse(normalizedTitle) }
            // Copy the fetched exam state onto the cached course before publishing the result.
            suspendCancellableCoroutine<Unit> { continuation ->
                sessionManager.executeTransaction({ continuation.resume(Unit) }, { transaction ->
                    val course = courseData.value
                    if (course != null) {
                        // A course without an exam gets a fresh Exam, which is filled in, copied
                        // into the store and then attached.
                        val exam = course.exam ?: Exam()
                        if (result != null) {
                            exam.saveExamState(result.exam.examState)
                            exam.percentage = result.exam.percentage
                            exam.percentageThreshold = result.exam.percentageThreshold
                            course.exam = transaction.copyToRealmOrUpdate(exam)
                        }
                    }
                })
            }
            // Reached only after the callback passed first to executeTransaction resumes the
            // coroutine. By then the cached course already carries the copied exam values.
            courseStatusData.value = result
        }
    }

    fun getQuestions(normalizedTitle: String, lectureUID: String, isExam: Boolean) {
        viewModelScope.launch {
            val language = SelvivoApplication.instance
            // buildUrl receives the application instance and the questions path built from
            // normalizedTitle. The lecture uid and exam flag go to getLectureMedia alongside that
            // URL.
            questionsData.value = lectureRepository.getLectureMedia(ApiPaths.buildUrl(language, ApiPaths.format("course/questions/%s.json", normalizedTitle)), lectureUID, isExam)
        }
    }
}
