package navigation

import android.content.Context
import android.content.Intent

/**
 * Makes the Intent for the search screen the mediators' openProfile starts.
 * The screen is named by its class name: it is not in the build yet.
 * The mediators start it from the application's context, so it opens a new task.
 */
class ProfileNavigatorImpl(private val context: Context) : ProfileNavigator {

    override fun createIntent(): Intent =
        Intent().setClassName(context, "de.selvivo.android.app.presentation.search.SearchActivity").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
