package navigation

import android.content.Context
import android.content.Intent
import de.selvivo.android.module.authentication.logout.LogoutActivity

/**
 * Makes the Intent for the log-out screen MedAppMediator.closeSession starts when the server answered unauthorized.
 * The mediators start it from the application's context, so it opens a new task.
 */
class SearchNavigatorImpl(private val context: Context) : SearchNavigator {

    override fun createIntent(): Intent =
        Intent(context, LogoutActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
