/*
 * Loads assignment chart data and a chart notification from a StudyPlanDataSource in
 * viewModelScope coroutines. Each result is published through a LiveData that callers get from a
 * read-only getter, and a failure from either load is written to one shared error holder.
 * Observers can subscribe before or after a load finishes, because LiveData hands new observers
 * the latest value. The coroutines are cancelled when the ViewModel is cleared.
 */
package de.selvivo.android.app.presentation.studyplanner.chart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.core.data.studyplanner.AssignmentsChartNotificationResponse
import de.selvivo.android.app.core.data.studyplanner.AssignmentsChartResponse
import kotlinx.coroutines.launch

class StudyPlannerChartViewModel(
    private val repository: StudyPlanDataSource
) : ViewModel() {

    private val assignmentsChart: MutableLiveData<AssignmentsChartResponse> = MutableLiveData()

    private val error: MutableLiveData<Throwable> = MutableLiveData()

    private val notification: MutableLiveData<AssignmentsChartNotificationResponse> =
        MutableLiveData()

    fun getNotification(): LiveData<AssignmentsChartNotificationResponse> {
        return notification
    }

    fun getAssignmentsChart(): LiveData<AssignmentsChartResponse> {
        return assignmentsChart
    }

    /**
     * Each call starts a new coroutine, so if loads overlap, the last one to finish sets the chart
     * value.
     */
    fun getAssignmentsChart(
        timeOffset: Int,
        taskType: Int,
        endDay: String
    ) {
        viewModelScope.launch {
            val result = repository.getAssignmentsChart(timeOffset, taskType, endDay)
            when {
                // getOrThrow cannot throw here because isSuccess was checked first.
                result.isSuccess -> assignmentsChart.value = result.getOrThrow()
            }
            // A Result is either a success or a failure, so only one of the two when blocks ever
            // sets a value.
            when (val exception = result.exceptionOrNull()) {
                null -> {}
                else -> error.value = exception
            }
        }
    }

    fun getAssignmentsChartNotification() {
        viewModelScope.launch {
            val result = repository.getAssignmentsChartNotification()
            when {
                result.isSuccess -> notification.value = result.getOrThrow()
            }
            when (val exception = result.exceptionOrNull()) {
                null -> {}
                else -> error.value = exception
            }
        }
    }
}
