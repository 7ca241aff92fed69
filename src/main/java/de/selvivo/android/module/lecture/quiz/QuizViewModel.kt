/*
 * Loads a quiz overview or a single quiz question from QuizRepository in viewModelScope
 * coroutines. Each success goes to its own LiveData, and every failure goes to the one shared
 * error LiveData. Because of this, observers of error cannot tell which load failed. The launched
 * work is cancelled when the ViewModel is cleared.
 */
package de.selvivo.android.module.lecture.quiz

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.core.repository.quiz.QuizRepository
import de.selvivo.android.dao.model.quiz.QuizOverview
import de.selvivo.android.dao.model.quiz.QuizQuestion
import kotlinx.coroutines.launch

open class QuizViewModel(private val repository: QuizRepository) : ViewModel() {
    private val questionData = MutableLiveData<QuizQuestion>()
    /**
     * This is protected, unlike the other holders, so subclasses of this open class can publish
     * overviews themselves.
     */
    protected val overviewData = MutableLiveData<QuizOverview>()
    private val errorData = MutableLiveData<Throwable>()

    val error: LiveData<Throwable>
        get() = errorData

    val overview: LiveData<QuizOverview>
        get() = overviewData

    val question: LiveData<QuizQuestion>
        get() = questionData

    fun loadQuizOverview(scopeId: Long, scope: String) {
        viewModelScope.launch {
            // The repository takes scope before scopeId, the reverse of this method's parameter
            // order.
            repository.getQuizOverview(scope, scopeId)
                .onSuccess {
                    // viewModelScope runs on the main dispatcher, so assigning value directly here
                    // is allowed.
                    overviewData.value = it
                }
                .onFailure {
                    errorData.value = it
                }
        }
    }

    fun loadQuizQuestion(questionId: Long) {
        viewModelScope.launch {
            // A failed question load reaches error, as overview failures do.
            repository.getQuizQuestion(questionId)
                .onSuccess {
                    questionData.value = it
                }
                .onFailure {
                    errorData.value = it
                }
        }
    }
}
