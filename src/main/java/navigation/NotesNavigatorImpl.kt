package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import de.selvivo.android.module.settings.SettingsContainerActivity

/**
 * Makes the Intent for the settings screen the mediators' resetState and openExternalLink start (extra arg_fragment_intance).
 * The mediators start it from the application's context, so it opens a new task.
 */
class NotesNavigatorImpl(private val context: Context) : NotesNavigator {

    override fun createIntent(extras: Bundle): Intent =
        Intent(context, SettingsContainerActivity::class.java).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
