package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Makes the Intent for the account confirmation screen MedAppMediator.openConfirmation starts after a new registration (extra EXTRA_SOURCE).
 * The screen is named by its class name: it is not in the build yet.
 * The mediators start it from the application's context, so it opens a new task.
 */
class ContentNavigatorImpl(private val context: Context) : ContentNavigator {

    override fun createIntent(extras: Bundle): Intent =
        Intent().setClassName(context, "de.selvivo.android.module.authentication.confirmaccount.MedicalConfirmAccountActivity").putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
