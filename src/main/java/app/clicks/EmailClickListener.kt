/*
 * Routes one View click to one of seven unrelated screen actions, chosen by the integer kind given
 * at construction, with target as the object the action runs on. Each branch casts target to the
 * type it expects, so callers must pair every kind with a matching target or the click throws
 * ClassCastException. Any kind outside 0 to 5, negative values included, reaches the else branch.
 */
package app.clicks

import android.content.Intent
import android.view.View
import de.selvivo.android.module.authentication.verifyemail.VerifyEmailOptionsFragment
import de.selvivo.android.module.bookmatcher.EnterBookPageActivity
import de.selvivo.android.module.bookmatcher.numpad.NumericKeyboard
import de.selvivo.android.module.home.HomeCardsAdapter
import de.selvivo.android.module.qbank.ExamPrepFragment
import de.selvivo.android.module.qbank.QbankActivity
import de.selvivo.android.module.quiz.RegularQuestionFragment
import de.selvivo.android.module.spaced_repetition.PeldaToQuizOverviewFragment

class EmailClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> NumericKeyboard.pressDigit8(target as NumericKeyboard)
            1 -> VerifyEmailOptionsFragment.onOptionSelected(target as VerifyEmailOptionsFragment)
            2 -> EnterBookPageActivity.onBackClicked(target as EnterBookPageActivity)
            3 -> HomeCardsAdapter.openBookMatcher(target as HomeCardsAdapter)
            4 -> {
                val fragment = target as ExamPrepFragment
                // Only this branch builds its Intent here rather than calling a helper, using the
                // fragment's host activity as context; the clicked view v is unused.
                fragment.startActivity(Intent(fragment.activity, QbankActivity::class.java))
            }
            5 -> RegularQuestionFragment.onNextClick(target as RegularQuestionFragment)
            else -> PeldaToQuizOverviewFragment.onViewHistoryClicked(target as PeldaToQuizOverviewFragment)
        }
    }
}
