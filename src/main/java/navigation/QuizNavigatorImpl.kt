package navigation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import de.selvivo.android.module.medicalcourse.CourseActivity

/**
 * Makes the Intent for the course screen the mediators' openQuiz starts (extra arg_course_uid).
 * The mediators start it from the application's context, so it opens a new task.
 */
class QuizNavigatorImpl(private val context: Context) : QuizNavigator {

    override fun createIntent(extras: Bundle): Intent =
        Intent(context, CourseActivity::class.java).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
