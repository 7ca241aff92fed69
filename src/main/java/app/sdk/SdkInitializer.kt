/*
 * One class implements several callback and factory interfaces, and the mode passed at
 * construction selects what getProviders and onCompleted do. The two secondary constructors fix
 * mode to 1 or 2 and discard their other arguments. In mode 3, onCompleted collects the valid
 * error report files, sorts them and sends at most 1000 in a JSON array, while the callback
 * receives the full list. The companion object holds static helpers for building strings and
 * logging.
 */
package app.sdk

import reports.ActionCtaBinding
import events.ListenerList
import policy.ReportPolicy
import errors.ErrorReport
import errors.ErrorReportFileFilter
import errors.ErrorReportsCallback
import extractor.MediaExtractor
import extractor.MediaExtractorFactory
import android.content.Context
import android.os.Build
import android.util.Log
import com.facebook.appevents.integrity.e_2
import com.facebook.internal.FeatureManager
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.perf.v1.g_2
import app.db.helpers.AnalyticsListener
import components.ComponentRegistrar
import components.ComponentSource
import containers.ContainerExtractor
import platform.VersionComponent
import sorting.ModeComparator
import streams.StreamExtractor
import transport.PayloadMapper
import java.io.File
import org.json.JSONArray
import binding.AuthenticationStatusBinding
import helpers.BuilderNullListHelper
import helpers.SpacedRepetitionHeaderBinding

/**
 * mode is read-only, so each instance keeps a single behavior in every switch.
 */
class SdkInitializer(val mode: Int) :
    ComponentRegistrar,
    ListenerList.Callback,
    FeatureManager.Callback,
    PayloadMapper,
    MediaExtractorFactory,
    VersionComponent.ValueExtractor {
    /**
     * Casts input to g_2 and returns m(); input of any other type throws ClassCastException.
     */
    override fun apply(input: Any?): Any {
        return (input as g_2).m()
    }

    override fun getDeviceType(context: Context): String {
        // The checks run in a fixed order, so a device that reports both television and watch
        // features is classified as tv. The embedded check runs only on API 26 and above, and an
        // empty string is returned when nothing matches.
        val sdkInt = Build.VERSION.SDK_INT
        return if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
            "tv"
        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
            "watch"
        } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
            "auto"
        } else if (sdkInt >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
            "embedded"
        } else {
            ""
        }
    }

    /**
     * Returns a new one-element array on each call. Modes 5 and 10 have their own extractors, and
     * every other mode, including 1 and 2 from the secondary constructors, gets
     * AuthenticationStatusBinding.
     */
    override fun getProviders(): Array<MediaExtractor> {
        return when (mode) {
            5 -> arrayOf<MediaExtractor>(ContainerExtractor())
            10 -> arrayOf<MediaExtractor>(StreamExtractor())
            else -> arrayOf<MediaExtractor>(AuthenticationStatusBinding())
        }
    }

    /**
     * When enabled is false, nothing happens in any mode.
     */
    override fun onCompleted(enabled: Boolean) {
        when (mode) {
            3 -> {
                if (enabled) {
                    val exceptionReceiver = BuilderNullListHelper
                    // Reports are gathered only when SpacedRepetitionHeaderBinding.isEnabled() is
                    // true and ReportPolicy is not restricted.
                    if (SpacedRepetitionHeaderBinding.isEnabled()) {
                        if (!ReportPolicy.isRestricted()) {
                            val cacheDir = ActionCtaBinding.reportDir()
                            // A null report directory gives an empty array, and sendReports is
                            // still called with an empty batch.
                            val files: Array<File> =
                                if (cacheDir == null) emptyArray() else cacheDir.listFiles(ErrorReportFileFilter())
                            val exceptionsList = ArrayList<ErrorReport>()
                            for (file in files) {
                                val exception = ErrorReport(file)
                                // Files whose ErrorReport is not valid are dropped here and never
                                // reach the callback.
                                if (exception.isValid()) {
                                    exceptionsList.add(exception)
                                }
                            }
                            // Sorting happens before the cap is applied, so this order decides
                            // which reports are sent.
                            exceptionsList.sortWith(ModeComparator(1))

                            // Only the first 1000 reports are sent
                            val jsonArray = JSONArray()
                            val max = 1000
                            // Every index is visited but only the first 1000 are put; for example,
                            // 1500 reports put indices 0 to 999 into jsonArray.
                            for (i in exceptionsList.indices) {
                                if (i < max) {
                                    jsonArray.put(exceptionsList[i])
                                }
                            }
                            // The callback gets the whole sorted list, including any entries
                            // beyond the cap that were left out of jsonArray.
                            ActionCtaBinding.sendReports("error_reports", jsonArray, ErrorReportsCallback(exceptionsList))
                        }
                    }
                }
            }
            else -> {
                if (enabled) {
                    // In every mode other than 3, an enabled result calls e_2.a().
                    e_2.a()
                }
            }
        }
    }

    override fun createComponent(container: ComponentSource): Any {
        return FirebaseInstallationsRegistrar.a(container)
    }

    /**
     * Any event that is not an AnalyticsListener, null included, throws at this cast.
     */
    override fun invoke(event: Any?) {
        val listener = event as AnalyticsListener
        when (mode) {
            1 -> {
            }
            else -> {
            }
        }
    }

    /**
     * The arguments are ignored and only mode 1 is kept.
     */
    constructor(code: Int, timeMs: Long, eventTime: AnalyticsListener.EventTime) : this(1)

    /**
     * This constructor also discards its arguments and sets mode 2.
     */
    constructor(eventTime: AnalyticsListener.EventTime, code: Int, firstMs: Long, secondMs: Long) : this(2)

    companion object {
        @JvmStatic
        fun joinParts(first: Int, second: Int, prefix: String, middle: String?, suffix: String?): String {
            return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString()
        }

        @JvmStatic
        fun appendClassName(type: Class<*>, builder: StringBuilder, suffix: String?) {
            builder.append(type.name)
            builder.append(suffix)
        }

        @JvmStatic
        fun logDebug(prefix: String, message: String?, tag: String?) {
            Log.d(tag, StringBuilder(prefix).append(message).toString())
        }
    }
}
