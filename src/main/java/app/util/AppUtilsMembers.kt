package app.util

import android.content.Context
import java.text.DateFormat
import java.text.ParseException
import java.util.Calendar
import java.util.Locale

// The members of app/util/AppUtils.kt that screens call, as that file has them; AppUtils.kt stays
// out of the build (its other members are built on library internals), so these live here.

// Until 7:45 the previous day's date is returned.
fun getCurrentDateString(): String {
    val calendar = Calendar.getInstance()
    val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US)
    val timeFormat = java.text.SimpleDateFormat("Hmm", Locale.US)
    val currentTime = timeFormat.format(calendar.getTime())
    // "Hmm" yields the time as a number such as 745 or 1230, so 7:45 itself still counts as the
    // previous day. Locale.US keeps ASCII digits for toInt.
    if (currentTime.toInt() <= 745) {
        // Calendar.add rolls the month and year over, so January 1 becomes December 31 of the year
        // before.
        calendar.add(Calendar.DAY_OF_MONTH, -1)
    }

    return dateFormat.format(calendar.getTime())
}

fun Context.formatDueDate(date: String?): String {
   date ?: return ""
    val dueDate = java.text.SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
        Locale.getDefault()
    )
    var d: String? = null

    // Text that fails to parse returns an empty string, the same as null input.
    try {
        val parsedDate = dueDate.parse(date)
        // The parsed instant is shown in the default time zone and locale, as a MEDIUM date with
        // SHORT time.
        val formatTo = java.text.DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
        d = formatTo.format(parsedDate)
    }
    catch(e: ParseException) {
        e.printStackTrace()
    }
    // label_due takes the formatted date as its single argument.
    return if  (d != null) String.format(this.getString(de.selvivo.android.hew.R.string.label_due), d) else ""
}

// Adds one half and truncates; when that lands exactly on an integer, the truncated value itself is returned.
fun roundHalfDown(value: Float): Int {
    val shifted = 0.5f + value
    val truncated = shifted.toInt()
    // The fraction always lies in (-1, 1), so % 2 only tests for zero. For example, 1.5 gives 1,
    // 1.7 gives 2 and 1.2 gives 1.
    return if ((shifted - truncated) % 2 == 0.0f) value.toInt() else truncated
}
