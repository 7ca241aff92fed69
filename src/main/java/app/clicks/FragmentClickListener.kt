/*
 * Maps a click to an action picked by kind, 0 through 6, with any other value reaching the else
 * branch. target is cast to whatever type the chosen branch needs, so a mismatched pair fails with
 * ClassCastException only when the view is clicked. The listener keeps no state beyond its two
 * constructor values, so one instance can serve several views.
 */
package app.clicks

import android.view.View
import de.selvivo.android.module.authentication.MedicalSocialLoginConfirmAccountFragment
import de.selvivo.android.module.bookmatcher.numpad.NumericKeyboard
import de.selvivo.android.module.freetrial.FreeTrialOnDemandFragment
import de.selvivo.android.module.home.HomeCardsAdapter
import de.selvivo.android.module.lecture.quiz.FinalExamFragment
import de.selvivo.android.module.medicalcourse.StudyPlannerFragment
import de.selvivo.android.module.medicalcourse.coursetrinity.CourseTrinityFragment
import de.selvivo.android.module.spaced_repetition.PeldaToQuestionFragment

class FragmentClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> NumericKeyboard.pressBackspace(target as NumericKeyboard)
            // This is the only branch that forwards the clicked view v along with the fragment.
            1 -> MedicalSocialLoginConfirmAccountFragment.onOptInClicked(target as MedicalSocialLoginConfirmAccountFragment, v)
            2 -> FreeTrialOnDemandFragment.onCancelSubscription(target as FreeTrialOnDemandFragment)
            3 -> HomeCardsAdapter.openStudyPlanner(target as HomeCardsAdapter)
            4 -> FinalExamFragment.onStartExamClicked(target as FinalExamFragment)
            5 -> StudyPlannerFragment.onSaveAssignment(target as StudyPlannerFragment)
            // Calls the fragment's own method with a null argument instead of a helper that takes
            // the fragment.
            6 -> (target as CourseTrinityFragment).onOpenSelfAssignmentViewEvent(null)
            else -> PeldaToQuestionFragment.onQuizItemClicked(target as PeldaToQuestionFragment)
        }
    }
}
