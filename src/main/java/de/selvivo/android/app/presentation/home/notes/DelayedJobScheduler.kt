/*
 * Defers actions on the main thread so that a burst of requests runs only the last one. runDelayed
 * suspends its caller, while DelayedJobScheduler launches and replaces its own job.
 */
package de.selvivo.android.app.presentation.home.notes

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun runDelayed(withDelay: Long, block: () -> Unit) {
    delay(withDelay)
    block()
}

// Runs an action after a short delay, replacing a job that is still pending
class DelayedJobScheduler {

    private val scope = MainScope()
    private var job: Job? = null

    fun run(action: () -> Unit) {
        if (job?.isActive == true) {
            job?.cancel(CancellationException("DelayedJobScheduler: Cancelling current active job."))
        }
        // Each call restarts the 500 ms wait, so calls at 0 and 300 ms run only the second action,
        // at 800 ms.
        job = scope.launch {
            delay(500L)
            action()
        }
    }

    fun cancel() {
        job?.cancel(CancellationException("DelayedJobScheduler: Job cancelled. Reason - ${"onPause"}"))
    }
}
