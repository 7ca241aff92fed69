package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import de.selvivo.android.module.home.HomeMedActivity

/**
 * Makes the Intent for the home screen (MedAppMediator.openHomeScreen), with the given extras.
 * The mediators start it from the application's context, so it opens a new task.
 */
class AccountNavigatorImpl(private val context: Context) : AccountNavigator {

    override fun createIntent(extras: Bundle): Intent =
        Intent(context, HomeMedActivity::class.java).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
