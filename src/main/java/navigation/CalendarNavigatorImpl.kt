package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import de.selvivo.android.app.presentation.videolecture.VideoLectureActivity

/**
 * Makes the Intent for the lecture screen the mediators' openSettings starts (extras arg_lecture_uid, title, resume_player_time...).
 * The mediators start it from the application's context, so it opens a new task.
 */
class CalendarNavigatorImpl(private val context: Context) : CalendarNavigator {

    override fun createIntent(extras: Bundle): Intent =
        Intent(context, VideoLectureActivity::class.java).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
