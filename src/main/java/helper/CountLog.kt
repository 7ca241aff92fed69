package helper

import android.util.Log

/** Logs a running count at debug level: the prefix followed by the count, under the tag. */
object CountLog {
    fun logCount(count: Int, prefix: String, tag: String) {
        Log.d(tag, prefix + count)
    }
}
