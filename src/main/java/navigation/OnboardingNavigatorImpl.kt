package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Makes the Intent for the onboarding screen ProductPurchaseMediator.openOnboarding starts (extras product_id, user_type_id).
 * The screen is named by its class name: it is not in the build yet.
 * The mediators start it from the application's context, so it opens a new task.
 */
class OnboardingNavigatorImpl(private val context: Context) : OnboardingNavigator {

    override fun createIntent(extras: Bundle): Intent =
        Intent().setClassName(context, "de.selvivo.android.module.onboarding.MedicineTopicsActivity").putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
