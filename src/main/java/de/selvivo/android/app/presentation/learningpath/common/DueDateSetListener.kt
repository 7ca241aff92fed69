/*
 * Writes the date picked in a date picker dialog into a shared calendar and publishes the result
 * as Compose state, so a screen can show the new due date.
 */
package de.selvivo.android.app.presentation.learningpath.common

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.compose.runtime.MutableState
import java.util.Calendar
import java.util.Date

class DueDateSetListener(
    val calendar: Calendar,
    val dueDate: MutableState<Date>
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(
        view: DatePicker,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
        // The time of day already in the calendar is kept, since only year, month and day are set.
        dueDate.value = calendar.time
    }
}
