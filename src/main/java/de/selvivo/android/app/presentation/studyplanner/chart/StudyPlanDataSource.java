/*
 * Declares an asynchronous source for the study planner chart as two Kotlin suspend functions seen
 * from Java: each takes a Continuation and delivers a Result holding either the response or a
 * failure.
 */
package de.selvivo.android.app.presentation.studyplanner.chart;

import de.selvivo.android.app.core.data.studyplanner.AssignmentsChartNotificationResponse;
import de.selvivo.android.app.core.data.studyplanner.AssignmentsChartResponse;
import kotlin.Result;
import kotlin.coroutines.Continuation;

public interface StudyPlanDataSource {
    Object getAssignmentsChart(int first, int second, String str, Continuation<? super Result<AssignmentsChartResponse>> continuation);

    Object getAssignmentsChartNotification(Continuation<? super Result<AssignmentsChartNotificationResponse>> continuation);
}
