/*
 * Exposes spaced-repetition data for a topic to the UI through LiveData. Each loader launches a
 * coroutine in viewModelScope, calls PeldaToRepository, and writes a successful result to its own
 * LiveData. Failures from the card, stats, item and session loads all go to one shared errorData.
 * Deck resets report through two separate LiveData objects. Questions and lectures come from the
 * local database through RealmQueries asynchronous lookups, and the quiz overview is written to
 * overviewData inherited from QuizViewModel.
 */
package de.selvivo.android.app.presentation.spaced_repetition

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.peldato.PeldaToCard
import app.peldato.PeldaToCorrectAnswers
import app.peldato.PeldaToTrend
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.quiz.QuizRepository
import de.selvivo.android.app.core.repository.spaced_repetition.PeldaToRepository
import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.dao.model.quiz.QuizOverview
import de.selvivo.android.model.Lecture
import de.selvivo.android.model.Question
import de.selvivo.android.module.lecture.quiz.QuizViewModel
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Passes quizRepository up to QuizViewModel; the other two dependencies serve the PeldaTo loads
 * and the local lookups.
 */
class PeldaToViewModel(
    private val repository: PeldaToRepository,
    private val database: RealmQueries,
    quizRepository: QuizRepository) : QuizViewModel(quizRepository) {

    private val current: MutableLiveData<PeldaToCard> = MutableLiveData<PeldaToCard>()
    private val correctAnswers: MutableLiveData<PeldaToCorrectAnswers> = MutableLiveData<PeldaToCorrectAnswers>()
    private val trend: MutableLiveData<PeldaToTrend?> = MutableLiveData<PeldaToTrend?>()
    private val videoContent: MutableLiveData<List<Item>?> = MutableLiveData<List<Item>?>()
    /**
     * Shared by getCurrent, getCorrectAnswers, getVideoContent and getTrend, so an observer sees
     * only the latest failure and cannot tell which load produced it.
     */
    private val errorData: MutableLiveData<Throwable> = MutableLiveData<Throwable>()

    private val localQuestions: MutableLiveData<List<Question>?> = MutableLiveData<List<Question>?>()
    private val lectureQuestions: MutableLiveData<List<Question>?> = MutableLiveData<List<Question>?>()

    /**
     * Holds the Unit result of a successful reset. deckResetError signals a failure as a bare
     * Unit, without the throwable.
     */
    private val deckReset: MutableLiveData<Unit?> = MutableLiveData<Unit?>()
    private val deckResetError: MutableLiveData<Unit?> = MutableLiveData<Unit?>()

    fun getCurrent(topicId: Long) {
        viewModelScope.launch {
            // Each call overwrites the previous card, so when calls overlap, whichever finishes
            // last is what observers see.
            repository.getPeldaToCard(topicId).onSuccess { result: PeldaToCard? -> current.setValue(result) }.onFailure { _error: Throwable? ->
                errorData.setValue(
                    _error
                )
            }
        }
    }

    val currentLiveData: MutableLiveData<PeldaToCard>
        get() = current

    val correctAnswersLiveData: MutableLiveData<PeldaToCorrectAnswers>
        get() = correctAnswers

    fun getCorrectAnswers(topicId: Long) {
        viewModelScope.launch {
            repository.getPeldaToStats(topicId).onSuccess { result: PeldaToCorrectAnswers? -> correctAnswers.setValue(result) }.onFailure { _error: Throwable? ->
                errorData.setValue(
                    _error
                )
            }
        }
    }

    fun resetPeldaToDeck() {
        viewModelScope.launch {
            // Unlike the other loaders, a failure here leaves errorData untouched; it signals
            // deckResetError and drops the exception.
            repository.resetPeldaTo().onSuccess { result: Unit? -> deckReset.setValue(result) }.onFailure { _error: Throwable? ->
                deckResetError.setValue(
                    Unit
                )
            }
        }
    }

    val deckResetLiveData: MutableLiveData<Unit?>
        get() = deckReset

    val lectureQuestionsLiveData: MutableLiveData<List<Question>?>
        get() = lectureQuestions

    val localQuestionsLiveData: MutableLiveData<List<Question>?>
        get() = localQuestions

    /**
     * Replaces each given question with its stored copy and keeps the input order. For input [a,
     * b] where only b is stored, the posted list is [a, stored b].
     */
    fun getLocalQuestions(paramQuestions: List<Question>?) {
        viewModelScope.launch {
            val questions: MutableList<Question> = ArrayList()
            // A null input returns before anything is posted, so localQuestions keeps its previous
            // value.
            if (paramQuestions == null) return@launch
            for (paramQuestion: Question in paramQuestions) {
                // Builds the query on the questionId field name. The lookups run one after another
                // because each one suspends until its result arrives.
                val query = database.where2(Question::class.java).equalTo("questionId", paramQuestion.questionId)
                // Suspends until the asynchronous lookup delivers the stored question
                val question = suspendCancellableCoroutine<Question?> { continuation ->
                    database.findFirstAsyncWithListener(query, false) { _, result: Question? ->
                        continuation.resume(result)
                    }
                }
                // Falls back to the passed-in question when no stored match exists.
                questions.add(question ?: paramQuestion)
                if (questions.isEmpty()) {
                    questions.addAll(paramQuestions)
                }
            }
            localQuestions.postValue(questions)
        }
    }

    fun getQuizOverview(searchTerm: String) {
        viewModelScope.launch {
            // Only a successful result is published, to overviewData inherited from QuizViewModel.
            repository.getPeldaToOverview(searchTerm).onSuccess { quizOverviewResponse: QuizOverview? ->
                overviewData.setValue(
                    quizOverviewResponse
                )
            }
        }
    }

    fun getLocalLectureQuizData(uID: String) {
        viewModelScope.launch {
            val query = database.where2(Lecture::class.java).equalTo("uId", uID)
            // This lookup is callback-based and not awaited, so the coroutine ends before the
            // listener runs. A missing lecture posts nothing.
            database.findFirstAsyncWithListener(query, false) { _, lecture: Lecture? ->
                if (lecture != null) {
                    lectureQuestions.postValue(lecture.questions)
                }
            }
        }
    }

    fun getVideoContent(topicId: Long) {
        viewModelScope.launch {
            // Follows the same success and failure split as getCurrent and publishes the topic's
            // item list.
            repository.getPeldaToItems(topicId).onSuccess { result: List<Item>? -> videoContent.setValue(result) }.onFailure { _error: Throwable? ->
                errorData.setValue(
                    _error
                )
            }
        }
    }

    val videoContentLiveData: MutableLiveData<List<Item>?>
        get() = videoContent

    fun getTrend(topicId: Long) {
        viewModelScope.launch {
            repository.getPeldaToSession(topicId).onSuccess { result: PeldaToTrend? -> trend.setValue(result) }.onFailure { _error: Throwable? ->
                errorData.setValue(
                    _error
                )
            }
        }
    }

    val trendLiveData: MutableLiveData<PeldaToTrend?>
        get() = trend

    val deckResetErrorLiveData: MutableLiveData<Unit?>
        get() = deckResetError
}
