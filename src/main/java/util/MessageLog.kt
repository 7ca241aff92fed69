package util

import android.util.Log

/** Logs a message at debug level: the prefix followed by the message, under the tag. */
object MessageLog {
    fun logMessage(prefix: String, message: String?, tag: String) {
        Log.d(tag, prefix + message)
    }
}
