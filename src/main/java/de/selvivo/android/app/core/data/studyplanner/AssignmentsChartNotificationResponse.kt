package de.selvivo.android.app.core.data.studyplanner

import com.google.gson.annotations.SerializedName

/** The chart's alert: the assignments and the personal assignments that are due soon (each may be absent). */
class AssignmentsChartNotificationResponse(
    @SerializedName("assignments") val assignments: Group? = null,
    @SerializedName("personal_assignments") val personalAssignments: Group? = null,
) {
    class Group(
        @SerializedName("items") val items: List<Any> = emptyList(),
    )
}
