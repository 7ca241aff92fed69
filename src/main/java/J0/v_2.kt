/*
 * Holds no fields or tag, so each callback method has one fixed behavior: reporting the target SDK
 * version, logging fetch and write results, or forwarding an apply call. The companion holds
 * static helpers for arithmetic and string building.
 */
package J0

import android.content.Context
import de.selvivo.android.app.api.ApiClient
import org.json.JSONObject
import java.util.Locale

class v_2 :
    F0.l_2.a_2,
    S6.g_2.a_2,
    com.google.common.base.c_2,
    c9.a_2,
    c9.c_2 {

    override fun a(context: Context): String =
        context.applicationInfo?.targetSdkVersion?.toString().orEmpty()

    override fun accept(p0: Any?) {
        val it = p0 as d7.e_2
        val locale = Locale.US
        A.c_2.p("Successfully fetched " + it.O().size + " messages from backend")
    }

    override fun apply(p0: Any?): Any? = p1.d_2.b(p0 as p1.c_2)

    override fun invoke(p0: Any?) {
        val it = p0 as b_2
        it.javaClass
    }

    override fun run() {
        A.c_2.k("Rate limiter client write success")
    }

    companion object {
        @JvmStatic
        fun b(i: Int, i1: Int, i2: Int): Int =
            com.google.android.gms.internal.play_billing.v_2.u(i) + i1 + i2

        @JvmStatic
        fun c(builder: StringBuilder, s: String, s1: String) =
            builder.append(s).append(s1).toString()

        @JvmStatic
        fun d(obj: JSONObject, s: String, client: ApiClient) =
            obj.toString().also { client.javaClass }
    }
}
