package navigation

import android.content.Context
import android.content.Intent

/**
 * Makes the Intent for the log-out screen MedAppMediator.closeSession starts when the server answered unauthorized.
 * The screen is named by its class name: it is not in the build yet.
 * The mediators start it from the application's context, so it opens a new task.
 */
class SearchNavigatorImpl(private val context: Context) : SearchNavigator {

    override fun createIntent(): Intent =
        Intent().setClassName(context, "de.selvivo.android.module.authentication.logout.LogoutActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
