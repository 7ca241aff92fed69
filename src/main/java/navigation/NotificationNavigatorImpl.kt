package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Makes the Intent for the subscription screen MedAppMediator.openPayments starts for a subscribed user (extra next_payment_date).
 * The screen is named by its class name: it is not in the build yet.
 * The mediators start it from the application's context, so it opens a new task.
 */
class NotificationNavigatorImpl(private val context: Context) : NotificationNavigator {

    override fun createIntent(extras: Bundle): Intent =
        Intent().setClassName(context, "de.selvivo.android.module.payment.SubscribedUserActivity").putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
