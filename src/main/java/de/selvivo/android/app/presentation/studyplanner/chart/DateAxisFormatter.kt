package de.selvivo.android.app.presentation.studyplanner.chart

import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * This type of formatter is used to translate float values in the x- axis to
 * date string representation
 */
class DateAxisFormatter internal constructor(
) : ValueFormatter() {

    /**
     * The fixed English locale gives the same month abbreviations on every device.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("MMM dd", Locale.ENGLISH)
    /**
     * The value is a day offset from today, truncated toward zero, so 2.7 shows two days ahead and
     * -1.5 shows yesterday.
     */
    override fun getFormattedValue(value: Float): String {
        val current: Calendar = Calendar.getInstance()
        current.time = Date()
        current.add(Calendar.DAY_OF_MONTH, value.toInt())
        return dateFormat.format(current.time)
    }
}
