/*
 * ViewModel for the quiz exam and exam-result screens. It loads exam state and questions through
 * QuizRepository, posts interim and final answers, saves answers into the local Realm store and
 * requests a sync, and reloads or updates stored questions. Each public method launches a
 * coroutine on viewModelScope and reports only through LiveData, mostly as a success and error
 * pair. Because LiveData keeps its last value, an observer attached after a call finishes still
 * receives the result.
 */
package de.selvivo.android.module.lecture.quiz

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core2.AppPreferences
import app.peldato.QuizAnswersResult as AnswerItem
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.quiz.QuizRepository
import de.selvivo.android.config.sync.SyncManager
import de.selvivo.android.model.Exam
import de.selvivo.android.model.Question
import de.selvivo.android.model.QuizAnswersPostData
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class QuizExamViewModel constructor(val sessionStore: AppPreferences, private val quizRepository: QuizRepository, private val database: RealmQueries) : QuizViewModel(quizRepository) {
    var questions = MutableLiveData<List<Question>>()
        private set
    var exam = MutableLiveData<Exam>()
        private set
    var examError = MutableLiveData<Throwable>()
        private set
    var questionsError = MutableLiveData<Throwable>()
        private set
    var saveFinalExamResult = MutableLiveData<Unit>()
        private set
    var saveFinalExamError = MutableLiveData<Throwable>()
        private set
    /**
     * Backing fields for the result screen, exposed to observers only as read-only LiveData
     * through the getters below.
     */
    private val _answerItems = MutableLiveData<AnswerItem>()
    private val _questionItems = MutableLiveData<List<Question>>()

    val answerItems: LiveData<AnswerItem>
        get() = _answerItems as LiveData<AnswerItem>

    val questionItems: LiveData<List<Question>>
        get() = _questionItems as LiveData<List<Question>>

    /*
    * Exam Quiz
    * */
    fun saveAnswers(postData: QuizAnswersPostData) {
        viewModelScope.launch {
            val answer = quizRepository.startQuiz(postData)
            // A failed startQuiz sets no LiveData at all, so observers of answerItems see nothing
            // when a call fails.
            if (answer.isSuccess) {
                _answerItems.value = answer.getOrThrow()
            }
        }
    }

    fun saveFinalExamAnswers(learningPathId: Int, questionsData: QuizAnswersPostData) {
        viewModelScope.launch {
            quizRepository.submitQuiz(learningPathId, questionsData).onSuccess {
                // Unit carries no data and only signals that the submission succeeded.
                saveFinalExamResult.value = Unit
            }.onFailure {
                saveFinalExamError.value = it
            }
        }
    }

    fun saveQuestionData(data: QuizAnswersPostData, activity: Activity) {
        viewModelScope.launch {
            // The answers are written by copyToRealmOrUpdate in the transaction lambda. The other
            // lambda notifies observers of the sync content URI and schedules a
            // QuizQuestionsAnswers sync.
            database.executeTransaction({
                activity.contentResolver.notifyChange(SyncManager.getContentUri(), null)
                SyncManager.SyncScheduler.requestSync(SyncManager.SyncDataType.QuizQuestionsAnswers)
            }, { transaction ->
                transaction.copyToRealmOrUpdate(data)
            })
        }
    }

    fun getQuizExamQuestions(learningPathId: Int) {
        viewModelScope.launch {
            quizRepository.getQuizSections(learningPathId).onSuccess {
                questions.value = it
            }.onFailure {
                questionsError.value = it
            }
        }
    }

    fun getQuizExamState(learningPathId: Int) {
        viewModelScope.launch {
            quizRepository.getExam(learningPathId).onSuccess {
                exam.value = it
            }.onFailure {
                examError.value = it
            }
        }
    }
    /*
    * Exam result
    * */
    fun getQuestions(ids: List<Int>) {
        viewModelScope.launch {
            // Ids are looked up one after another, because each lookup suspends until its listener
            // fires, so the result keeps the order of ids.
            val result = mutableListOf<Question>()
            ids.forEach {
                val query = database.where2(Question::class.java)
                    .equalTo("questionId", it)

                // Turns the callback-based async query into a suspending call that resumes with
                // the first match or null.
                val question = suspendCancellableCoroutine<Question?> { continuation ->
                    database.findFirstAsyncWithListener(query, false) { _, data ->
                        continuation.resume(data)
                    }
                }

                // Ids with no stored question are skipped, so the list can be shorter than ids.
                // For example, with ids [3, 7, 9] and no question 7, the list is [q3, q9]. An
                // empty ids list publishes an empty list.
                question?.let {
                    result.add(question)
                }
            }
            _questionItems.value = result
        }
    }

    fun updateQuestion(questionId: Int, correctAnswer: Boolean) {
        viewModelScope.launch {
            val query = database.where2(Question::class.java)
                .equalTo("questionId", questionId)

            val question = suspendCancellableCoroutine<Question?> { continuation ->
                database.findFirstAsyncWithListener(query, false) { _, value ->
                    continuation.resume(value)
                }
            }

            // With no stored question, nothing is written. Otherwise the answer state is set to 1
            // for correct or 0 for wrong inside the transaction before the question is saved.
            if (question != null) {
                database.executeTransaction({}) { transaction ->
                    question.setUserAnswerState(if (correctAnswer) 1 else 0)
                    transaction.copyToRealmOrUpdate(question)
                }
            }
        }
    }

}
