/*
 * Watches for this app becoming unresponsive and records the main thread's stack when it does.
 * start schedules AnrCheckTask on a single background thread; each run calls reportAnrProcesses,
 * which keeps not-responding entries with this process's uid. lastStackTrace, kept across runs,
 * stops the same stack from being recorded twice in a row.
 */
package lorrarel

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import com.facebook.internal.instrument.InstrumentData
import crashshield.CrashShield
import instrumentutil.InternalUtility
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import org.json.JSONArray

object AnrDetector {
    /**
     * Cached once so each check compares error entries against this app's uid.
     */
    private val uid: Int = Process.myUid()
    private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    private var lastStackTrace = ""
    private val anrCheckTask = AnrCheckTask()

    @JvmStatic
    fun reportAnrProcesses(am: ActivityManager) {
        if (CrashShield.isObjectCrashing(AnrDetector::class.java)) {
            return
        }
        try {
            // A null list means no process is in an error state, so nothing is reported.
            val processes = am.processesInErrorState ?: return
            for (errorProcess in processes) {
                if (errorProcess.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING &&
                    errorProcess.uid == uid
                ) {
                    val mainThread = Looper.getMainLooper().thread
                    val stackTrace = mainThread.stackTrace
                    val stackTraceJsonArray = JSONArray()
                    for (element in stackTrace) {
                        stackTraceJsonArray.put(element.toString())
                    }
                    // Despite its name, this holds the whole stack serialized as a JSON array of
                    // frame strings.
                    val threadName = stackTraceJsonArray.toString()
                    // Report only a stack trace that differs from the last one and comes from a valid thread
                    if (threadName != lastStackTrace && InternalUtility.isValidThread(mainThread)) {
                        lastStackTrace = threadName
                        val anrErrorData = InstrumentData(errorProcess.shortMsg, threadName)
                        anrErrorData.d()
                    }
                }
            }
        } catch (e: Throwable) {
            CrashShield.handleThrowable(AnrDetector::class.java, e)
        }
    }

    @JvmStatic
    fun start() {
        if (CrashShield.isObjectCrashing(AnrDetector::class.java)) {
            return
        }
        try {
            // Zero initial delay; the 500 ms gap runs from the end of one check to the start of
            // the next. Each call schedules another repeating task.
            executor.scheduleWithFixedDelay(anrCheckTask, 0, 500, TimeUnit.MILLISECONDS)
        } catch (e: Throwable) {
            CrashShield.handleThrowable(AnrDetector::class.java, e)
        }
    }
}
