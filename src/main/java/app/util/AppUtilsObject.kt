/*
 * Formats a count of seconds in two ways: as zero-padded clock text, or through localized string
 * resources with an hours or minutes label. Both split off whole hours first and use the shorter
 * form when there are none.
 */
package app.util

/**
 * The duration formatting that screens and models call as AppUtils.x, from Kotlin and Java alike.
 */
object AppUtils {

@JvmStatic
 fun formatDuration(durationInSeconds: Int): String {
        val padding = "%02d"
    val hours = (durationInSeconds / 3600).toLong()
        val minutes = (durationInSeconds % 3600 / 60).toLong()
        val seconds = (durationInSeconds % 60).toLong()
        // Example: 3725 s gives 1 h, 2 min and 5 s, so "01:02:05"; 125 s gives "02:05".
        return if (hours > 0) {
            java.lang.String.format(
                java.util.Locale.getDefault(),
                "$padding:$padding:$padding",
                hours,
                minutes,
                seconds
            )
        } else {
            java.lang.String.format(
                java.util.Locale.getDefault(),
                "$padding:$padding",
                (durationInSeconds / 60).toLong(),
                seconds
            )
        }
    }

   @JvmStatic
   fun formatLocalizedDuration(context: android.content.Context, durationInSeconds: Int): String {
        val hours = (durationInSeconds / 3600).toLong()
        // From one hour on, seconds are dropped: 3725 s passes 1 and 2 with the hours label as the
        // pattern's third argument.
        return if (hours > 0) {
            val minutes = (durationInSeconds % 3600 / 60).toLong()
            java.lang.String.format(
                context.getString(de.selvivo.android.hew.R.string.hours_and_minutes),
                hours,
                minutes,
                context.getString(de.selvivo.android.hew.R.string.label_hours)
            )
        } else {
            val minutes = (durationInSeconds / 60).toLong()
            val seconds = (durationInSeconds % 60).toLong()
            java.lang.String.format(
                context.getString(de.selvivo.android.hew.R.string.minutes_and_seconds),
                minutes,
                seconds,
                context.getString(de.selvivo.android.hew.R.string.label_minutes)
            )
        }
    }
}
