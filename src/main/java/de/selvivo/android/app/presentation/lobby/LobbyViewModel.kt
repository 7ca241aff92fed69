/*
 * Holds the lobby's assignment state as LiveData. getTestAssignment loads the assignment for
 * assignmentId on viewModelScope. It sets loading to true, then publishes either the result or the
 * error, and clears loading in both cases. The two schedule methods run that load again after a
 * delay, so the screen refreshes once a start or end time passes.
 */
package de.selvivo.android.app.presentation.lobby

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.core.data.lobby.ExamAssignment
import de.selvivo.android.app.core.repository.lobby.ExamAssignmentRepository
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.launch

class LobbyViewModel(private val repository: ExamAssignmentRepository) : ViewModel() {

    /**
     * Stays 0 until the caller sets it, and it must be set before any load.
     */
    var assignmentId: Int = 0

    val assignment = MutableLiveData<ExamAssignment>()
    val loading = MutableLiveData<Boolean>()
    val error = MutableLiveData<Throwable>()

    private var startDateTask: TimerTask? = null
    private var endDateTask: TimerTask? = null
    private var endDateTimer: Timer? = null

    fun getTestAssignment() {
        viewModelScope.launch {
            loading.value = true
            repository.getExamAssignment(assignmentId)
                .onSuccess {
                    assignment.value = it
                    loading.value = false
                }
                .onFailure {
                    error.value = it
                    loading.value = false
                }
        }
    }

    /**
     * All calls share one non-daemon Timer, which is cancelled with all its tasks in
     * onCleared.
     */
    fun scheduleEndDate(delay: Long) {
        val timer = endDateTimer ?: Timer("endDate", false).also { endDateTimer = it }
        val task = object: TimerTask() {
            override fun run() {
                // Runs on the Timer thread, but getTestAssignment launches on viewModelScope,
                // which uses the main dispatcher, so the LiveData values are set on the main
                // thread.
                getTestAssignment()
            }
        }
        timer.schedule(task, delay)
        // Only the latest end task is kept, but cancelling the shared timer in onCleared stops the
        // earlier ones as well.
        endDateTask = task
    }

    fun scheduleStartDate(delay: Long) {
        // Unlike scheduleEndDate, each call makes its own daemon Timer, and startDateTask holds
        // only the most recent task.
        val timer = Timer("startDate", true)
        val task = object: TimerTask() {
            override fun run() {
                getTestAssignment()
            }
        }
        timer.schedule(task, delay)
        startDateTask = task
    }

    override fun onCleared() {
        super.onCleared()

        startDateTask?.cancel()
        endDateTask?.cancel()
        endDateTimer?.cancel()
    }
}
