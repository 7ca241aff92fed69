/*
 * Handles a graph request response in a mode chosen by type. Type 0 treats data as the sent ANR
 * reports and calls a() on each only when the response has no error and its JSON has success set
 * to true; other types pass data, cast to i_2, and the response to i_2.j0.
 */
package lorrarel

import com.facebook.internal.instrument.InstrumentData
import com.facebook.login.i_2
import crashshield.CrashShield
import org.json.JSONException
import sdk.GraphRequest
import sdk.GraphResponse

class ReportCallback(private val data: Any, private val type: Int) :
    GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        when (type) {
            0 -> {
                val reportInstruments = data as List<InstrumentData>
                if (CrashShield.isObjectCrashing(LorraRelUploader::class.java)) {
                    return
                }
                try {
                    try {
                        val error = response.error
                        if (error == null) {
                            // A missing JSON body gives null, which fails the check below; a body
                            // without a boolean success key throws JSONException, swallowed below,
                            // so no report is touched.
                            val success = response.jsonObject?.getBoolean("success")
                            if (success == true) {
                                for (report in reportInstruments) {
                                    report.a()
                                }
                            }
                        }
                    } catch (ignored: JSONException) {
                    }
                } catch (e: Throwable) {
                    CrashShield.handleThrowable(LorraRelUploader::class.java, e)
                }
            }

            else -> {
                val resourceId = data as i_2
                i_2.j0(resourceId, response)
            }
        }
    }
}
