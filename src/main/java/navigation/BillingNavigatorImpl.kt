package navigation

import android.content.Context
import android.content.Intent
import de.selvivo.android.module.home.HomeMedActivity

/**
 * Makes the Intent for the main screen the mediators' dismiss starts after the log-in.
 * The mediators start it from the application's context, so it opens a new task.
 */
class BillingNavigatorImpl(private val context: Context) : BillingNavigator {

    override fun createIntent(): Intent =
        Intent(context, HomeMedActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
