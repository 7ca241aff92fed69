package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Makes the Intent for the log-out screen the mediators' setLoading and onBackPressed start (extras is_forced_logout or invalidate_session).
 * The screen is named by its class name: it is not in the build yet.
 * The mediators start it from the application's context, so it opens a new task.
 */
class CoursesNavigatorImpl(private val context: Context) : CoursesNavigator {

    override fun createIntent(extras: Bundle): Intent =
        Intent().setClassName(context, "de.selvivo.android.module.authentication.logout.LogoutActivity").putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
