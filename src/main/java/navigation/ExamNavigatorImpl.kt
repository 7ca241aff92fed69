package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import de.selvivo.android.app.presentation.videolecture.VideoLectureActivity

/**
 * Makes the Intent for the lecture screen the mediators' openCourse starts for a lecture of a course (extras arg_lecture_uid, arg_course_uid).
 * The mediators start it from the application's context, so it opens a new task.
 */
class ExamNavigatorImpl(private val context: Context) : ExamNavigator {

    override fun createIntent(extras: Bundle): Intent =
        Intent(context, VideoLectureActivity::class.java).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
