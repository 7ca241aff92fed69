package hooks

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Keeps the screens that registered for activity hooks (AutoLoginActivity registers itself), each
 * with its callback, for as long as the screen lives.
 */
object ActivityHooks {

    /** What a registered screen implements. */
    interface Callback

    private val callbacks = WeakHashMap<Activity, WeakReference<Callback>>()

    fun register(activity: Activity, callback: Callback) {
        callbacks[activity] = WeakReference(callback)
    }
}
