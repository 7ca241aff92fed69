/*
 * Runs a Runnable on the main thread: inline when already there, otherwise posted to a main-looper
 * Handler created on first use.
 */
package app.core2

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

object MainThreadRunner {

    private val executor = Executors.newSingleThreadExecutor()
    private var mainHandler: Handler? = null

    fun runOnMainThread(runnable: Runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run()
        } else {
            if (mainHandler == null) {
                mainHandler = Handler(Looper.getMainLooper())
            }
            mainHandler?.post(runnable)
        }
    }

    fun shutdownExecutor() {
        // shutdownNow interrupts running tasks and discards queued ones.
        executor.shutdownNow()
    }
}
