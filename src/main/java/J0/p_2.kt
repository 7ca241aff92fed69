/*
 * Wraps a captured object c and a tag b so that one instance can serve as a listener, a color
 * transfer function, an async continuation and a result callback, with each method casting c as it
 * needs. The IOException constructor keeps its N0.e_2 argument with tag 1 and drops the rest. The
 * PlaybackException constructor keeps the exception with tag 0. In invoke, tag 0 passes c to the
 * listener's w and any other tag passes it to B.
 */
package J0

import android.app.Activity
import android.content.Intent
import android.graphics.ColorSpace
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.media3.common.PlaybackException
import com.facebook.FacebookException
import java.io.IOException

class p_2(
    @JvmField val c: Any?,
    @JvmField val b: Int,
) :
    F0.l_2.a_2,
    L3.N_2.d_2,
    c5.f_2,
    androidx.compose.ui.graphics.colorspace.h,
    c9.c_2 {

    constructor(
        ignored: b_2.a_2,
        d: N0.d_2,
        c: N0.e_2,
        e: IOException,
        flag: Boolean,
    ) : this(c, 1)

    constructor(ignored: b_2.a_2, c: PlaybackException) : this(c, 0)

    override fun g(p0: Double): Double = (c as ColorSpace.Rgb).getEotf().applyAsDouble(p0)

    override fun accept(p0: Any?) {
        when (b) {
            5 -> {
                val it = p0 as Throwable
                v6.f_2.d(c as v6.f_2)
            }

            else -> {
                (c as v6.b_2).d(p0 as d7.e_2)
            }
        }
    }

    override fun invoke(p0: Any?) {
        val listener = p0 as b_2
        when (b) {
            0 -> {
                listener.w(c as PlaybackException)
            }

            else -> {
                listener.B(c as N0.e_2)
            }
        }
    }

    override fun b(p0: Any?): c5.g_2 {
        val it = p0 as Void?
        return com.google.firebase.remoteconfig.a_2.b(c as com.google.firebase.remoteconfig.a_2)
    }

    override fun a(bundle: Bundle?, e: FacebookException?) {
        val host: Fragment = c as L3.g_2
        // Returns without setting a result when the fragment has no activity.
        val activity = host.getActivity() ?: return
        val intent = Intent()
        intent.putExtras(if (bundle != null) bundle else Bundle())
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
