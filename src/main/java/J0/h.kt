/*
 * Implements two callback interfaces with a tag b that the constructors fix: the no-argument one
 * sets 7, the Boolean one sets 1 and the Boolean-and-Int one sets 0. The companion holds
 * standalone static helpers. They build a Bundle, concatenate strings, create a mutable property
 * reference through Kotlin's reflection factory and invoke a composable lambda.
 */
package J0

import android.os.Bundle
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.o0_2
import com.facebook.internal.FeatureManager
import kotlin.jvm.internal.MutablePropertyReference1Impl

class h private constructor(@JvmField val b: Int) :
    F0.l_2.a_2,
    FeatureManager.a_2 {

    constructor() : this(7)

    constructor(ignored: b_2.a_2, unused: Boolean) : this(1)

    constructor(
        ignored: b_2.a_2,
        unused1: Boolean,
        unused2: Int,
    ) : this(0)

    override fun e(z: Boolean) {
        if (z) {
            com.facebook.appevents.integrity.a_2.a()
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
        fun a(value: Int, key: String) = Bundle().apply { putInt(key, value) }

        /**
         * Appends to the caller's builder in place, so earlier content stays in the returned
         * string; for example, builder "x=", value 5 and suffix "px" give "x=5px".
         */
        @JvmStatic
        fun b(value: Int, suffix: String, builder: StringBuilder) = builder.apply {
            append(value)
            append(suffix)
        }.toString()

        @JvmStatic
        fun c(s: String, s1: String) = StringBuilder(s).append(s1).toString()

        @JvmStatic
        fun d(owner: Class<*>, name: String, signature: String, flags: Int) =
            kotlin.jvm.internal.Reflection.mutableProperty1(
                MutablePropertyReference1Impl(owner, name, signature, flags),
            )

        @JvmStatic
        fun f(
            value: Int,
            impl: ComposableLambdaImpl,
            scope: o0_2,
            composer: androidx.compose.runtime.f_2,
            changed: Int,
        ) {
            // The lambda runs before composer.f(changed) and receives value as its third argument.
            impl.invoke(scope, composer, value)
            composer.f(changed)
        }
    }
}
