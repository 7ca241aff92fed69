/*
 * Picks one of seven actions for a click from kind, passing target cast to the class that branch
 * expects. Only branch 2 calls a method on the target itself; the others pass it to a helper on
 * its class. A kind outside 0 to 5 goes to the else branch, and a target of the wrong type throws
 * ClassCastException.
 */
package app.clicks

import android.view.View
import de.selvivo.android.app.presentation.studyplanner.filter.StudyPlannerFilterFragment
import de.selvivo.android.module.authentication.confirmaccount.MedicalConfirmAccountFragment
import de.selvivo.android.module.bookmatcher.numpad.NumericKeyboard
import de.selvivo.android.module.home.HomeCardsAdapter
import de.selvivo.android.module.lecture.quiz.QuestionFragment
import de.selvivo.android.module.onboarding.MedicineOnboardingFragment
import de.selvivo.android.module.spaced_repetition.PeldaToQuizOverviewFragment

class QuizClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> NumericKeyboard.pressDigit5(target as NumericKeyboard)
            1 -> StudyPlannerFilterFragment.onFilterClick(target as StudyPlannerFilterFragment)
            2 -> (target as MedicalConfirmAccountFragment).onRefresh()
            3 -> HomeCardsAdapter.applySubscribedState(target as HomeCardsAdapter)
            4 -> QuestionFragment.onQuitConfirmed(target as QuestionFragment)
            5 -> MedicineOnboardingFragment.onRegisterClick(target as MedicineOnboardingFragment)
            else -> PeldaToQuizOverviewFragment.onContinueQuizClicked(target as PeldaToQuizOverviewFragment)
        }
    }
}
