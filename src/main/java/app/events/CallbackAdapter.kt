/*
 * Lets one object serve as four kinds of callback by casting the stored target to the type each
 * callback forwards to, so target must match the callback this adapter is registered for. Only
 * accept reads kind.
 */
package app.events

import android.util.Log
import androidx.activity.result.ActivityResultCallback
import app.core.MathUtil
import app.data.DataEvent
import app.functions.IndexedFunction
import app.media.CallbackRegistry
import app.media.PlaybackInfo
import app.reactive.Subscriber
import app.tasks.ActionHandler
import app.tasks.EventCallback
import app.work.ReminderWorker
import app.work.SyncWorker
import de.selvivo.android.module.home.HomeMedActivity

class CallbackAdapter(
    val target: Any?,
    val kind: Int,
) : CallbackRegistry.CallbackListener,
    EventCallback,
    ActivityResultCallback<Boolean>,
    Subscriber {
    /**
     * The non-null cast throws unless target is a HomeMedActivity, including when target is null;
     * granted only picks which log message is written.
     */
    override fun onActivityResult(granted: Boolean) {
        val activity = target as HomeMedActivity
        if (granted) {
            Log.d("HomeMedActivity", "Notification permission granted!")
        } else {
            Log.d("HomeMedActivity", "Notification permission not granted!")
        }
    }

    override fun accept(value: Any?) {
        // kind 3 routes to ReminderWorker, 4 to ActionHandler and any other value to SyncWorker;
        // only the ActionHandler cast rejects a null target.
        when (kind) {
            3 -> ReminderWorker.handleEvent(target as ReminderWorker?, value as DataEvent?)
            4 -> (target as ActionHandler).handle(value)
            else -> SyncWorker.handleEvent(target as SyncWorker?, value as DataEvent?)
        }
    }

    // Converts a position in microseconds to a sample index within the stream.
    override fun toClampedIndex(position: Long): Long {
        // Example: 2_000_000 µs at a sampleRate of 44100 gives 88200 before bounding to
        // 0..totalSamples - 1; multiplying before dividing keeps the fraction from being lost.
        val info = target as PlaybackInfo
        return MathUtil.clamp(position * info.sampleRate / 1_000_000L, 0L, info.totalSamples - 1)
    }

    override fun onSuccess(result: Any?) {
        val action = target as IndexedFunction
        action(result)
    }
}
