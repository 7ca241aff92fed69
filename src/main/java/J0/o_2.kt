/*
 * Adapts a host object c to several listener interfaces, casting c to the type each callback
 * needs, so c must match the callback that is actually called. The list constructor stores the
 * list as c with tag 0.
 */
package J0

import androidx.appcompat.widget.SearchView
import de.selvivo.android.app.presentation.billing.plans.PlanAction
import de.selvivo.android.app.presentation.search.SearchActivity
import de.selvivo.android.module.home.HomeMedActivity
import de.selvivo.android.module.settings.SettingsFragment

class o_2(
    @JvmField val c: Any?,
    @JvmField val b: Int,
) :
    F0.l_2.a_2,
    A6.a_2.a_3,
    SearchView.l_2,
    PlanAction {

    constructor(ignored: b_2.a_2, list: List<*>) : this(list, 0)

    override fun invoke(p0: Any?) {
        val listener = p0 as b_2
        listener.javaClass
    }

    override fun c(item: A6.b_2) {
        P5.b_2.a(c as P5.b_2, item)
    }

    override fun a() {
        SearchActivity.clearResults(c as SearchActivity)
    }

    override fun invoke() {
        // Tag 3 refreshes plans through HomeMedActivity; any other tag needs c to be a
        // SettingsFragment.
        when (b) {
            3 -> {
                HomeMedActivity.refreshSubscriptionPlans(c as HomeMedActivity)
            }

            else -> {
                val owner = c as SettingsFragment
                SettingsFragment.getSubscriptionPlansViewModelOf(owner).refresh()
            }
        }
    }
}
