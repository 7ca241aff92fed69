package navigation

import android.content.Context
import android.content.Intent
import de.selvivo.android.module.home.HomeMedActivity

/**
 * Makes the Intent for the home screen CorporateMediator.openHome starts.
 * The mediators start it from the application's context, so it opens a new task.
 */
class SettingsNavigatorImpl(private val context: Context) : SettingsNavigator {

    override fun createIntent(): Intent =
        Intent(context, HomeMedActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
