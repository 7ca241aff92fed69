package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import de.selvivo.android.module.freetrial.FreeTrialOnDemandActivity

/**
 * Makes the Intent for the free trial screen MedAppMediator.openBilling starts (extra free_trial_on_demand_view_state).
 * The mediators start it from the application's context, so it opens a new task.
 */
class SupportNavigatorImpl(private val context: Context) : SupportNavigator {

    override fun createIntent(extras: Bundle): Intent =
        Intent(context, FreeTrialOnDemandActivity::class.java).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
