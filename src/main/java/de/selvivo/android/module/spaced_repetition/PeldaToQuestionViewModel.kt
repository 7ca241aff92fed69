/*
 * Fetches lectures, single questions and question lists from repositories and a Realm query
 * helper, and publishes each outcome through its own LiveData for the screen to observe.
 * Callback-style lookups are wrapped in suspendCancellableCoroutine inside viewModelScope, so the
 * awaited value is set on the main thread once the callback fires. A caller triggers a load
 * method, then observes the matching getter; since LiveData keeps its latest value, an observer
 * attached afterwards still receives it. Only successful repository results update the data
 * streams, except removal, which signals both outcomes.
 */
package de.selvivo.android.module.spaced_repetition

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.RealmQueries
import de.selvivo.android.dao.model.quiz.QuizQuestionsList
import de.selvivo.android.model.Lecture
import de.selvivo.android.model.Question
import de.selvivo.android.model.QuizAnswersPostData
import de.selvivo.android.app.core.repository.lecture.LectureRepository
import de.selvivo.android.app.core.repository.quiz.QuizRepository
import de.selvivo.android.app.core.repository.spaced_repetition.PeldaToRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.peldato.QuizAnswersResult
import de.selvivo.android.module.lecture.quiz.QuizViewModel
import kotlin.coroutines.resume

open class PeldaToQuestionViewModel(
    private val quizRepository: QuizRepository,
    private val peldaToRepository: PeldaToRepository,
    private val lectureRepository: LectureRepository,
    private val realm: RealmQueries,
) : QuizViewModel(repository = quizRepository) {

    /**
     * Both getQuizQuestionsByStatus overloads write here, so whichever call succeeds last decides
     * the list observers see.
     */
    private val quizQuestionsLiveData = MutableLiveData<QuizQuestionsList>()
    private val questionLiveData = MutableLiveData<Question?>()
    private val answerItemLiveData = MutableLiveData<QuizAnswersResult>()
    /**
     * Returned by both getLectureLiveData and getNavigationLiveData, so the two getters expose the
     * same stream.
     */
    private val navigationLiveData = MutableLiveData<Lecture>()
    private val errorLiveData = MutableLiveData<Unit>()
    private val completionLiveData = MutableLiveData<Unit>()
    /**
     * Fires when removing a question fails; a successful removal goes to completionLiveData
     * instead.
     */
    private val updateLiveData = MutableLiveData<Unit>()

    fun getLectureLiveData() = navigationLiveData
    fun getErrorLiveData() = errorLiveData

    fun go(context: Context, uID: String?, isPlayable: Boolean) {
        lectureRepository.observeLecture(uID) { lecture: Lecture? ->
            if (lecture == null) {
                errorLiveData.value = Unit
                return@observeLecture
            }
            // The playable flag is written onto the lecture before publishing, so observers see it
            // already set.
            lecture.isHasVideo = isPlayable
            navigationLiveData.value = lecture
        }
    }

    fun getLecture(uID: String) {
        viewModelScope.launch {
            // wait for the repository callback
            val lecture = suspendCancellableCoroutine<Lecture?> { continuation ->
                lectureRepository.observeLecture(uID) { lecture: Lecture? ->
                    continuation.resume(lecture)
                }
            }
            // Unlike go, a null lecture is dropped here without any error signal.
            if (lecture != null) {
                navigationLiveData.value = lecture
            }
        }
    }

    fun getQuestion(id: Int) {
        viewModelScope.launch {
            val question = suspendCancellableCoroutine<Question?> { continuation ->
                val config = realm.where2(Question::class.java)
                    .equalTo("questionId", id)
                realm.findFirstAsyncWithListener(config, false) { _, question: Question? ->
                    continuation.resume(question)
                }
            }
            // A null from the lookup is published unchanged, so observers must handle a missing
            // question.
            questionLiveData.value = question
        }
    }

    fun getQuizQuestionsByStatus(searchTerm: String?, questionsStatus: String?) {
        viewModelScope.launch {
            // A failed fetch is ignored, and the previously published list stays in place.
            peldaToRepository.getQuestionsForCourse(searchTerm, questionsStatus)
                .onSuccess { result: QuizQuestionsList -> quizQuestionsLiveData.setValue(result) }
        }
    }

    fun removePeldaToQuestion(questionId: Int?) {
        // A null id throws here, before any coroutine is launched.
        val id = questionId!!
        viewModelScope.launch {
            peldaToRepository.setPeldaToLimit(id)
                .onSuccess { completionLiveData.setValue(Unit) }
                .onFailure { updateLiveData.setValue(Unit) }
        }
    }

    fun saveAnswers(postData: QuizAnswersPostData?) {
        viewModelScope.launch {
            // Only a successful result reaches answerItemLiveData; a failure leaves the previous
            // answer in place.
            quizRepository.startQuiz(postData)
                .onSuccess { quizAction: QuizAnswersResult ->
                    answerItemLiveData.setValue(
                        quizAction
                    )
                }
        }
    }

    fun getCompletionLiveData(): LiveData<Unit> {
        return completionLiveData
    }

    fun getQuizQuestionsByStatus(scopeId: Long, scope: String, questionsStatus: String) {
        viewModelScope.launch {
            val result = peldaToRepository.getPeldaToQuestions(scope, scopeId, questionsStatus)
            result.onSuccess { quizQuestionsLiveData.value = it }
        }
    }

    fun getAnswerItemLiveData(): LiveData<QuizAnswersResult> {
        return answerItemLiveData
    }

    fun getUpdateLiveData(): LiveData<Unit> {
        return updateLiveData
    }

    fun getNavigationLiveData(): MutableLiveData<Lecture> {
        return navigationLiveData
    }

    fun getQuestionLiveData(): LiveData<Question?> {
        return questionLiveData
    }

    fun getQuizQuestionsLiveData(): LiveData<QuizQuestionsList> {
        return quizQuestionsLiveData
    }
}
