/*
 * Routes a view click to one screen action chosen by a fixed id, casting the stored context to the
 * type that action needs.
 */
package clicklisteners

import android.content.Intent
import android.view.View
import de.selvivo.android.app.presentation.authentication.SliderActivity
import de.selvivo.android.app.presentation.studyplanner.chart.StudyPlannerChart
import de.selvivo.android.module.authentication.ForgotPasswordActivity
import de.selvivo.android.module.authentication.LoginActivity
import de.selvivo.android.module.bookmatcher.numpad.NumericKeyboard
import de.selvivo.android.module.medicalcourse.StudyPlannerFragment
import de.selvivo.android.module.medicalcourse.coursetrinity.CourseTrinityFragment
import de.selvivo.android.module.qbank.QbankHomeAdapter
import de.selvivo.android.module.settings.FeedbackFragment
import de.selvivo.android.module.spaced_repetition.PeldaToQuestionFragment

/**
 * context must match the type its id expects (SliderActivity for 0, NumericKeyboard for 1, and so
 * on); a mismatch throws ClassCastException at click time, not at construction.
 */
class ViewClickListener(private val context : Any, private val id : Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        // Ids outside 0..7, negative ones included, reach the else branch, so context must then be
        // a PeldaToQuestionFragment.
        when (id) {
            0 -> SliderActivity.openLogin(context as SliderActivity)
            1 -> NumericKeyboard.pressDigit9(context as NumericKeyboard)
            2 -> StudyPlannerChart.clearDateFilter(context as StudyPlannerChart)
            3 -> {
                val activity = context as LoginActivity
                // Id 3 opens the forgot-password screen with an explicit intent started from the
                // login activity.
                activity.startActivity(Intent(activity, ForgotPasswordActivity::class.java))
            }
            4 -> StudyPlannerFragment.onDueDateCleared(context as StudyPlannerFragment)
            5 -> {
                val fragment = context as CourseTrinityFragment
                // Id 5 passes null as the event to the fragment's handler.
                fragment.onOpenSelfAssignmentViewEvent(null)
            }
            6 -> QbankHomeAdapter.showScoringInfo(context as QbankHomeAdapter)
            7 -> FeedbackFragment.sendFeedback(context as FeedbackFragment)
            else -> PeldaToQuestionFragment.onConfidenceTwo(context as PeldaToQuestionFragment)
        }
    }
}
