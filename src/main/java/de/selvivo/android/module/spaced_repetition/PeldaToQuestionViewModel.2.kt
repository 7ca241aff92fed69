package de.selvivo.android.module.spaced_repetition

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.repository.lecture.LectureRepository
import de.selvivo.android.app.core.repository.quiz.QuizRepository
import de.selvivo.android.app.core.repository.spaced_repetition.PeldaToRepository
import de.selvivo.android.dao.model.quiz.QuizQuestionsList
import de.selvivo.android.dao.model.spaced_repetition.AnswerItem
import de.selvivo.android.model.Lecture
import de.selvivo.android.model.Question
import de.selvivo.android.module.lecture.quiz.QuizViewModel

import kotlinx.coroutines.launch

open class PeldaToQuestionViewModel(
    private val quizRepository: QuizRepository,
    private val peldaToRepository: PeldaToRepository,
    private val lectureRepository: LectureRepository,
    private val configuration: RealmQueries,
) : QuizViewModel(repository = quizRepository) {
    private val navigationLiveData = MutableLiveData<Lecture>()
    private val answerItemLiveData = MutableLiveData<AnswerItem>()
    private val questionLiveData = MutableLiveData<Question?>()
    private val completionLiveData = MutableLiveData<Unit>()
    private val updateLiveData = MutableLiveData<Unit>()
    private val quizQuestionsLiveData = MutableLiveData<QuizQuestionsList>()

    fun getCompletionLiveData(): LiveData<Unit> {
        return completionLiveData
    }

    /**
     * Failures are dropped without emitting anything, so observers of quizQuestionsLiveData keep
     * their last value. viewModelScope runs on the main thread, which setting LiveData.value
     * requires.
     */
    fun getQuizQuestionsByStatus(scopeId: Long, scope: String, questionsStatus: String) {
        viewModelScope.launch {
            val result = peldaToRepository.getPeldaToQuestions(scope, scopeId, questionsStatus)
            result.onSuccess { quizQuestionsLiveData.value = it }
        }
    }

    fun getAnswerItemLiveData(): LiveData<AnswerItem> {
        return answerItemLiveData
    }

    fun getUpdateLiveData(): LiveData<Unit> {
        return updateLiveData
    }

    /**
     * Returned as MutableLiveData rather than LiveData, so callers can also push a Lecture into
     * it.
     */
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
