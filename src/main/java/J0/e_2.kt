/*
 * Groups several one-method interface implementations in one class, with the tag b choosing the
 * branch where a method varies by instance. The Float constructor sets b to 0 and the
 * three-argument constructor sets it to 1. Every override casts its untyped argument, so a value
 * of another type throws ClassCastException. The companion holds static helpers for a
 * constraint-layout update and for string building.
 */
package J0

import com.facebook.internal.FeatureManager

class e_2(@JvmField val b: Int) :
    F0.l_2.a_2,
    c9.d_2,
    c9.c_2,
    FeatureManager.a_2 {

    constructor(ignored: b_2.a_2, unused: Float) : this(0)

    constructor(
        ignored: b_2.a_2,
        unused1: androidx.media3.common.o_2,
        unused2: androidx.media3.exoplayer.g_2,
    ) : this(1)

    override fun apply(p0: Any?): Any? = (p0 as d7.b_2).M()

    override fun accept(p0: Any?) {
        // String concatenation turns a null message into the text null rather than failing.
        A.c_2.q("Cache write error: " + (p0 as Throwable).message)
    }

    override fun e(z: Boolean) {
        if (z) {
            E3.m_2.a()
        }
    }

    override fun invoke(p0: Any?) {
        when (b) {
            0 -> {
                val listener = p0 as b_2
                listener.javaClass
            }

            else -> {
                val it = p0 as b_2
                it.javaClass
            }
        }
    }

    companion object {
        @JvmStatic
        fun a(
            state: androidx.constraintlayout.compose.b_2,
            target: androidx.constraintlayout.compose.s_2,
            value: Float,
            index: Int,
        ): androidx.constraintlayout.compose.s_2 {
            androidx.constraintlayout.compose.s_2.a_2.a(
                target, state.e().d(), value, index,
            )
            // Returns state.c(), not target, once the write through the s_2 companion is done.
            return state.c()
        }

        // Appends to the given builder and returns its whole content.
        @JvmStatic
        fun b(builder: StringBuilder, value: Long, suffix: String): String {
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun c(prefix: String, suffix: String) = StringBuilder()
    }
}
