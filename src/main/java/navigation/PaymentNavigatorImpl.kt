package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import de.selvivo.android.app.presentation.billing.navigation.SubscriptionPlansActivity

/**
 * Makes the Intent for the subscription plans screen that the mediators' openPayments starts:
 * plain, or with the given extras. The mediators start it from the application's context, so it
 * opens a new task.
 */
class PaymentNavigatorImpl(private val context: Context) : PaymentNavigator {

    override fun createIntent(): Intent =
        Intent(context, SubscriptionPlansActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    override fun createIntentWithExtras(extras: Bundle): Intent = createIntent().putExtras(extras)
}
