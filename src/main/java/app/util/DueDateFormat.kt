package app.util

import android.content.Context
import java.text.DateFormat
import java.text.ParseException
import java.util.Locale

// Context.formatDueDate as app/util/AppUtils.kt has it; that file stays out of the build (its
// other members are built on library internals), so the member its callers need lives here.
fun Context.formatDueDate(date: String?): String {
   date ?: return ""
    val dueDate = java.text.SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
        Locale.getDefault()
    )
    var d: String? = null

    // Text that fails to parse returns an empty string, the same as null input.
    try {
        val str = dueDate.parse(date)
        // The parsed instant is shown in the default time zone and locale, as a MEDIUM date with
        // SHORT time.
        val formatTo = java.text.DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
        var str2 = formatTo.format(str)
        d = str2
    }
    catch(e: ParseException) {
        e.printStackTrace()
    }
    // label_due takes the formatted date as its single argument.
    return if  (d != null) String.format(this.getString(de.selvivo.android.hew.R.string.label_due), d) else ""
}
