/*
 * Uploads stored ANR reports once per process, then starts ANR detection. uploadReports reads
 * report files, keeps those passing c(), sorts them with ReportComparator(0), and sends at most
 * five under anr_reports with a ReportCallback holding the sorted list.
 */
package lorrarel

import com.facebook.internal.instrument.InstrumentData
import crashshield.CrashShield
import instrumentutil.InternalUtility
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import org.json.JSONArray
import reportfilter.AnrReportFilter
import sdk.SdkFeatures
import sdkinternal.SdkSettings

object LorraRelUploader {
    /**
     * With eight valid reports, only the first five after sorting are put in the array.
     */
    private const val MAX_REPORTS_PER_ATTACHMENT = 5
    private val initialized = AtomicBoolean(false)

    @JvmStatic
    @Synchronized
    fun uploadPendingReports() {
        if (CrashShield.isObjectCrashing(LorraRelUploader::class.java)) {
            return
        }
        try {
            // getAndSet lets only the first call proceed, even if that call failed below.
            if (initialized.getAndSet(true)) {
                return
            }

            if (SdkFeatures.isAnrReportingEnabled()) {
                uploadReports()
            }
            // Detection starts even when ANR reporting is disabled.
            AnrDetector.start()
        } catch (e: Throwable) {
            CrashShield.handleThrowable(LorraRelUploader::class.java, e)
        }
    }

    @JvmStatic
    fun uploadReports() {
        if (CrashShield.isObjectCrashing(LorraRelUploader::class.java)) {
            return
        }
        try {
            if (SdkSettings.isDataProcessingRestricted()) {
                return
            }
            val directory = InternalUtility.getLorraRelDirectory()
            // A missing directory or failed listing yields an empty array, so an empty JSONArray
            // is still sent.
            val files = directory?.listFiles(AnrReportFilter()) ?: arrayOf()

            val validReports: MutableList<InstrumentData> = ArrayList(files.size)
            for (f in files) {
                validReports.add(InstrumentData(f))
            }

            val sanitizedReports = validReports.filter { it.c() }.sortedWith(ReportComparator(0))
            val reportsArray = JSONArray()
            for (i in 0 until min(sanitizedReports.size, MAX_REPORTS_PER_ATTACHMENT)) {
                reportsArray.put(sanitizedReports[i])
            }

            InternalUtility.sendLog("anr_reports", reportsArray, ReportCallback(sanitizedReports, 0))
        } catch (e: Throwable) {
            CrashShield.handleThrowable(LorraRelUploader::class.java, e)
        }
    }
}
