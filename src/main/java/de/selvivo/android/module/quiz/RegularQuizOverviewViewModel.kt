package de.selvivo.android.module.quiz

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.core.repository.quiz.QuizRepository
import de.selvivo.android.app.core.repository.spaced_repetition.PeldaToRepository
import de.selvivo.android.dao.model.quiz.QuizOverview
import de.selvivo.android.dao.model.quiz.QuizQuestionsList
import kotlinx.coroutines.launch

/**
 * The quiz overview page's data, written from its one caller (RegularQuizOverviewFragment): the
 * overview of a scope (failures reported apart) and its question list filtered by status ("open",
 * "wrong").
 */
class RegularQuizOverviewViewModel(
    private val quizRepository: QuizRepository,
    private val peldaToRepository: PeldaToRepository
) : ViewModel() {
    private val questionsListData = MutableLiveData<QuizQuestionsList>()
    private val overviewData = MutableLiveData<QuizOverview>()
    private val overviewErrorData = MutableLiveData<Throwable>()

    fun quizQuestionsList(): LiveData<QuizQuestionsList> = questionsListData

    fun quizOverview(): LiveData<QuizOverview> = overviewData

    fun quizOverviewError(): LiveData<Throwable> = overviewErrorData

    fun loadQuizOverview(scopeId: Long, scope: String) {
        viewModelScope.launch {
            quizRepository.getQuizOverview(scope, scopeId)
                .onSuccess { overviewData.value = it }
                .onFailure { overviewErrorData.value = it }
        }
    }

    /**
     * Starts the scope's quiz again: the overview and the filtered question list are loaded anew (the
     * repositories hold no separate restart call).
     */
    fun restartQuizAndGetOverview(scope: String, scopeId: Long, filter: String) {
        loadQuizOverview(scopeId, scope)
        loadQuizQuestions(scopeId, scope, filter)
    }

    fun loadQuizQuestions(scopeId: Long, scope: String, filter: String) {
        viewModelScope.launch {
            peldaToRepository.getPeldaToQuestions(scope, scopeId, filter)
                .onSuccess { questionsListData.value = it }
                .onFailure { overviewErrorData.value = it }
        }
    }
}
