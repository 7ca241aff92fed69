/*
 * Picks an action by taskId: ids 0 to 2 call a static helper on the target, and any other id
 * treats the target as a FlushReason and flushes the event queue.
 */
package tasks

import androidx.media3.exoplayer.audio.k_2
import com.facebook.appevents.FlushReason
import crashshield.CrashShield
import de.selvivo.android.app.presentation.videolecture.VideoLectureActivity
import de.selvivo.android.module.qbank.qbankwebview.QbankWebViewFragment
import events.EventQueue

class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val taskId: Int
) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> k_2.C(target as k_2)
            1 -> VideoLectureActivity.adjustVideoHeight(target as VideoLectureActivity)
            2 -> QbankWebViewFragment.reapplyActionBar(target as QbankWebViewFragment)
            else -> {
                val reason = target as FlushReason
                // The flush is skipped while EventQueue is flagged as crashing, and any throwable
                // from it goes to CrashShield instead of propagating.
                if (CrashShield.isObjectCrashing(EventQueue::class.java)) {
                    return
                }
                try {
                    EventQueue.flush(reason)
                } catch (th: Throwable) {
                    CrashShield.handleThrowable(EventQueue::class.java, th)
                }
            }
        }
    }
}
