/*
 * Acts as one object behind several interfaces, casting target to the type each override needs, so
 * a call on a mismatching target fails with ClassCastException.
 */
package app.util3

import androidx.compose.ui.graphics.colorspace.h
import androidx.compose.ui.graphics.colorspace.p_2
import androidx.media3.exoplayer.source.n_2
import com.google.android.material.tabs.g_2
import de.selvivo.android.app.presentation.billing.plans.PlanAction
import de.selvivo.android.module.settings.SettingsFragment

/**
 * Adapter whose callbacks cast [target] to the type each of them works on.
 */
class ObjectAdapter(@JvmField val target: Any) : n_2.a_2, h, g_2.b_2, PlanAction {
    /**
     * For d at or above d0 returns (a*d + b) raised to g, below it c*d; with a 1, b 0, g 2, d0
     * 0.5, input 0.6 gives 0.36.
     */
    override fun g(d: Double): Double {
        val parameters = target as p_2

        val a = parameters.a()
        val b = parameters.b()
        val c = parameters.c()
        val d0 = parameters.d()
        val g = parameters.g()

        return if (d >= d0) {
            Math.pow(a * d + b, g)
        } else {
            c * d
        }
    }

    /**
     * Asks the fragment's subscription plans view model to refresh its plans.
     */
    override operator fun invoke() {
        val fragment = target as SettingsFragment

        SettingsFragment
                .getSubscriptionPlansViewModelOf(fragment)
                .refreshPlans()
    }
}
