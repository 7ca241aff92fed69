package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import de.selvivo.android.module.bookmarks.selection.MultipleBookmarkSelectionListActivity

/**
 * Makes the Intent for the bookmark lists screen the mediators' openLecture starts for an item (extras bookmarkedItemId, scope).
 * The mediators start it from the application's context, so it opens a new task.
 */
class DownloadNavigatorImpl(private val context: Context) : DownloadNavigator {

    override fun createIntent(extras: Bundle): Intent =
        Intent(context, MultipleBookmarkSelectionListActivity::class.java).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
