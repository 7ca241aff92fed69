/*
 * Runs one ANR check: unless crash protection has flagged AnrDetector, it fetches the
 * ActivityManager from the application context and hands it to AnrDetector.reportAnrProcesses.
 */
package lorrarel

import android.app.ActivityManager
import android.content.Context
import crashshield.CrashShield
import sdk.SdkContext

class AnrCheckTask : Runnable {
    override fun run() {
        if (CrashShield.isObjectCrashing(AnrDetector::class.java)) {
            return
        }
        try {
            val context = SdkContext.getApplicationContext()
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            AnrDetector.reportAnrProcesses(activityManager)
        } catch (e: Exception) {
            // Ordinary exceptions end this run silently; only non-Exception throwables such as
            // Errors reach CrashShield.
            return
        } catch (e: Throwable) {
            CrashShield.handleThrowable(AnrDetector::class.java, e)
            return
        }
    }
}
