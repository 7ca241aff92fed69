package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import de.selvivo.android.module.payment.SubscribedUserActivity

/**
 * Makes the Intent for the subscription screen MedAppMediator.openPayments starts for a subscribed user (extra next_payment_date).
 * The mediators start it from the application's context, so it opens a new task.
 */
class NotificationNavigatorImpl(private val context: Context) : NotificationNavigator {

    override fun createIntent(extras: Bundle): Intent =
        Intent(context, SubscribedUserActivity::class.java).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
