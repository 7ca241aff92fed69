package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Makes the Intent for the onboarding screen MedAppMediator.openOnboarding starts.
 * The screen is named by its class name: it is not in the build yet.
 * The mediators start it from the application's context, so it opens a new task.
 */
class ProgressNavigatorImpl(private val context: Context) : ProgressNavigator {

    override fun createIntent(extras: Bundle): Intent =
        Intent().setClassName(context, "de.selvivo.android.module.onboarding.MedicineTopicsActivity").putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
