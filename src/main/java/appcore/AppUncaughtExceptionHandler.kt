package appcore

import android.app.Activity
import android.util.Log

/**
 * The default handler for uncaught exceptions that each screen sets up (RequestedOrientationActivity.setupDefaults):
 * logs the exception with the screen it happened on, then hands it to the handler that was in place before the
 * app's first one, so that the process ends as it would without it.
 */
class AppUncaughtExceptionHandler(activity: Activity) : Thread.UncaughtExceptionHandler {

    // Only the screen's name is kept, so the process-wide handler holds no finished screen.
    private val screenName = activity.javaClass.name

    private val next: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler().let {
        if (it is AppUncaughtExceptionHandler) it.next else it
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        Log.e("AppUncaughtException", "Uncaught exception on " + screenName, throwable)
        next?.uncaughtException(thread, throwable)
    }
}
