/*
 * Runs one of several unrelated jobs, chosen by an integer taskId, with two untyped arguments
 * whose cast types depend on that id. Id 0 forwards both arguments to e_2.a_2.i. Id 1 passes
 * processed events on for a dataset id. Id 2 delivers completed responses and then batch
 * callbacks. Any other id checks which library classes are on the classpath and logs an event only
 * when that set differs from the stored one.
 */
package tasks

import android.content.Context
import android.os.Bundle
import android.util.Pair
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.e_2
import com.facebook.appevents.cloudbridge.c_2
import events.EventLogger
import graph.Request
import graph.RequestBatch
import graph.Response
import java.util.ArrayList

/**
 * arg1 and arg2 are cast inside run() according to taskId, so passing the wrong types for an id
 * throws ClassCastException only when the task runs.
 */
class BackgroundTask(
    @JvmField val arg1: Any?,
    @JvmField val taskId: Int,
    @JvmField val arg2: Any?
) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> e_2.a_2.i(arg1 as e_2.a_2, arg2 as AudioSink.a_2)
            1 -> {
                val processedEvents = arg2 as List<Map<String, String?>>
                val datasets: Set<Int> = c_2.b()
                val datasetID: Int = arg1 as Int
                // The call is skipped when the dataset id is already in the set from c_2.b(); an
                // empty set always lets it through.
                if (!datasets.contains(datasetID)) {
                    c_2.e(datasetID, processedEvents)
                }
            }
            2 -> {
                val callbacks = arg1 as ArrayList<Pair<Request.Callback, Response>>
                val requests: RequestBatch = arg2 as RequestBatch
                // Per-request callbacks run first, in list order, and only then does each
                // batch-level callback receive the whole batch.
                for (pair in callbacks) {
                    pair.first.onCompleted(pair.second)
                }
                for (callback in requests.callbacks()) {
                    callback.onBatchCompleted(requests)
                }
            }
            else -> {
                val context: Context = arg1 as Context
                val logger: EventLogger = arg2 as EventLogger
                val params = Bundle()
                // classNames and paramNames are parallel arrays: index i names a class and the key
                // set to 1 when it loads, so both must keep the same length and order.
                val classNames = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                val paramNames = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included"
                )
                // Bit i is set when classNames[i] loads; e.g. if only indices 0 and 9 load,
                // bitmask is 1 + 512 = 513, and eleven entries fit easily in an Int.
                var bitmask = 0
                for (i in classNames.indices) {
                    try {
                        Class.forName(classNames[i])
                        params.putInt(paramNames[i], 1)
                        bitmask = bitmask or (1 shl i)
                    } catch (e: ClassNotFoundException) {
                        // current SDK class not found; nothing to be done.
                    }
                }
                val sharedPreferences = context.getSharedPreferences(
                    "com.facebook.sdk.appEventPreferences",
                    Context.MODE_PRIVATE
                )
                // A missing stored value reads as 0, so the first run logs unless no listed class
                // loads at all.
                val savedBitmask = sharedPreferences.getInt("kitsBitmask", 0)
                // Only log when the set of included kits has changed.
                if (savedBitmask != bitmask) {
                    // The new mask is stored before logging, so an unchanged set of classes is not
                    // logged again on a later run; apply() writes asynchronously.
                    sharedPreferences.edit().putInt("kitsBitmask", bitmask).apply()
                    logger.logSdkEvent(params, "fb_sdk_initialize")
                }
            }
        }
    }
}
