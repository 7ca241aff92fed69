package de.selvivo.android.app.core.data.studyplanner

import com.google.gson.annotations.SerializedName

/** The study planner's workload chart: one item per day, with the due-date and the balanced workload. */
class AssignmentsChartResponse(
    @SerializedName("items") val items: List<Item> = emptyList(),
) {
    class Item(
        @SerializedName("day") val day: Int = 0,
        @SerializedName("due_date_value") val dueDateValue: Float = 0f,
        @SerializedName("balanced_value") val balancedValue: Float = 0f,
    )
}
