package navigation

import android.content.Context
import android.content.Intent
import de.selvivo.android.module.authentication.LoginActivity

/**
 * Makes the Intent for the log-in screen the medical and corporate mediators' openHome start.
 * The mediators start it from the application's context, so it opens a new task.
 */
class LoginNavigatorImpl(private val context: Context) : LoginNavigator {

    override fun createIntent(): Intent =
        Intent(context, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
