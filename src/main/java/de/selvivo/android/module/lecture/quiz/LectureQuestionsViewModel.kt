/*
 * Holds a course, a course status and a list of questions in private MutableLiveData. It exposes
 * each one to observers only as read-only LiveData.
 */
package de.selvivo.android.module.lecture.quiz

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.courses.CoursesRepository
import de.selvivo.android.app.core.repository.lecture.LectureRepository
import de.selvivo.android.model.Course
import de.selvivo.android.model.Question

class LectureQuestionsViewModel(
    private val sessionManager: RealmQueries,
    private val courseRepository: CoursesRepository,
    private val lectureRepository: LectureRepository
) : ViewModel() {
    private val courseData = MutableLiveData<Course?>()
    private val questionsData = MutableLiveData<List<Question>>()
    /**
     * This holds the same Course? type as courseData but is published separately, and either one
     * may carry null.
     */
    private val courseStatusData = MutableLiveData<Course?>()

    /**
     * Each getter returns the mutable holder typed as LiveData, so outside code can observe it but
     * cannot set it.
     */
    val course: LiveData<Course?>
        get() = courseData

    val courseStatus: LiveData<Course?>
        get() = courseStatusData

    val questions: LiveData<List<Question>>
        get() = questionsData
}
