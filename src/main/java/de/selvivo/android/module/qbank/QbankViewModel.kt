/*
 * Holds the state for a question-bank screen and loads it in the background. Each public loader
 * launches a coroutine in viewModelScope, calls the repository or a Realm query, and writes the
 * result into one private MutableLiveData. Views observe that data through the matching read-only
 * LiveData getter. The loaders share no state, and no call depends on another having run first.
 */
package de.selvivo.android.module.qbank

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core2.AppPreferences
import de.selvivo.android.RealmQueries
import de.selvivo.android.app.core.data.home.qbank.QbankPerformance
import de.selvivo.android.app.core.repository.qbank.QBankRepository
import de.selvivo.android.app.core.repository.user.UserRepository
import entities.QBankQuestion as Qbank
import de.selvivo.android.dao.model.qbank.QbankCurriculumList
import de.selvivo.android.model.Phase
import kotlinx.coroutines.launch

class QbankViewModel(
    val settings: AppPreferences,
    val userRepository: UserRepository,
    private val qbankRepository: QBankRepository,
    private val database: RealmQueries
) : ViewModel() {
    /**
     * These mutable holders stay private, and the getters below expose them as LiveData, so only
     * this class can write values.
     */
    private val _phase = MutableLiveData<Phase?>()
    private val _performance = MutableLiveData<QbankPerformance>()
    private val _qbankId = MutableLiveData<Int>()
    private val _previousTests = MutableLiveData<List<Qbank>>()
    private val _curriculumList = MutableLiveData<QbankCurriculumList>()
    private val _error = MutableLiveData<Throwable>()



    val phase: LiveData<Phase?>
        get() = _phase

    val performance: LiveData<QbankPerformance>
        get() = _performance

    val qbankId: LiveData<Int>
        get() = _qbankId

    val previousTests: LiveData<List<Qbank>>
        get() = _previousTests

    val curriculumList: LiveData<QbankCurriculumList>
        get() = _curriculumList

    val error: LiveData<Throwable>
        get() = _error

    fun loadQbankPerformance(qbankId: Int?, limitLatestAttempt: Boolean) {
        viewModelScope.launch {
            // Launching in viewModelScope cancels this work when the ViewModel is cleared. The
            // repository result is posted as it is.
            val qbankPerformance = qbankRepository.startQBankSession(qbankId, limitLatestAttempt)
            _performance.value = qbankPerformance
        }
    }

    /**
     * 获取当前阶段
     */
    fun getPhase(qbankId: Int) {
        viewModelScope.launch {
            val query = database
                .where2(Phase::class.java)
                .equalTo("uid", qbankId)
            // The callback receives the Phase whose uid equals qbankId, typed as nullable, and
            // stores it in phase.
            database.findFirstAsyncWithListener(query, false) { _, phase: Phase? ->
                _phase.value = phase
            }
        }
    }


    fun getQbankCurriculumList() {
        viewModelScope.launch {
            // Failures go to error. This is the one loader here that writes to error.
            qbankRepository.getQBankSession()
                .onSuccess { _curriculumList.value = it }
                .onFailure { _error.value = it }
        }
    }

    /**
     * 获取题库ID
     */
    fun getQbankId() {
        viewModelScope.launch {
            // The count is narrowed with toInt and stored as qbankId. On failure the previous
            // value stays.
            qbankRepository.getQuestionCount()
                .onSuccess { _qbankId.value = it.toInt() }
        }
    }

    /**
     * 获取之前的测试
     */
    fun getQbankPreviousTests(qbankId: Int) {
        viewModelScope.launch {
            qbankRepository.getQuestions(qbankId)
                .onSuccess { _previousTests.value = it }
        }
    }

    fun updateQbankId(qbankId: Int){
        viewModelScope.launch {
            // Clears history for the given id but updates no LiveData, so observers see no change
            // until something reloads.
            qbankRepository.clearQBankHistory(qbankId)
        }
    }

}
