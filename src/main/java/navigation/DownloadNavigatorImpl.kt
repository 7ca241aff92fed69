package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import de.selvivo.android.app.presentation.videolecture.VideoLectureActivity
import de.selvivo.android.module.bookmarks.BookmarkListActivity
import de.selvivo.android.module.bookmarks.selection.MultipleBookmarkSelectionListActivity

/**
 * Makes the Intent the mediators' openLecture starts. Its callers hand it two kinds of extras: a lecture to play
 * (arg_lecture_uid, title, resume_player_time...: home's continue card, search, the course page, the player's next
 * lecture) opens the lecture screen; a bookmark list (bookmark: a row of the bookmarks screen) opens that list; an item
 * to bookmark (bookmarkedItemId, scope: the lecture screen's bookmark button) opens the bookmark lists screen. The mediators start it from the application's context, so it opens a new task.
 */
class DownloadNavigatorImpl(private val context: Context) : DownloadNavigator {

    override fun createIntent(extras: Bundle): Intent {
        val screen = if (extras.containsKey("arg_lecture_uid")) VideoLectureActivity::class.java
        else if (extras.containsKey("bookmark")) BookmarkListActivity::class.java
        else MultipleBookmarkSelectionListActivity::class.java
        return Intent(context, screen).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
