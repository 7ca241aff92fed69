package util

import android.content.Context
import de.selvivo.android.hew.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dates as the API sends them (year-month-day, optionally with a time part).
 */
object DateUtils {

    fun parseDate(date: String?): Date? =
        date?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(it) }

    /** The due-date label (R.string.label_due) with the date in medium style. */
    fun formatDueDate(context: Context, dueDate: String?): String {
        val date = parseDate(dueDate)
        val text = if (date != null) DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(date) else ""
        return String.format(context.getString(R.string.label_due), text)
    }
}
