package de.selvivo.android.app.core.download

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs the download progress poll once a second on a single job; cancel() stops it.
 * (FixedRateCoroutineScheduler.java is R8's Java form of this class; it stays out, see pom.xml.)
 */
class FixedRateScheduler {
    private var job: Job? = null

    fun cancel() {
        job?.cancel(CancellationException("Scheduled at fixed rate job was canceled by the user."))
    }

    companion object {
        /** Starts a new job only when the scheduler has no active one. */
        fun scheduleAtFixedRate(scheduler: FixedRateScheduler, block: () -> Unit) {
            if (scheduler.job?.isActive != true) {
                scheduler.job = CoroutineScope(Dispatchers.Main).launch {
                    scheduleCoroutineAtFixedRate(0L, 1000L, block)
                }
            }
        }
    }
}
