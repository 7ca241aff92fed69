/*
 * Turns a click into one of nine actions chosen by kind, ranging from a numpad digit to moves
 * between maintenance, login, lecture, account, qbank and quiz screens. Branches 1 and 3 build
 * their Intents here, while the rest call a helper on the target's class or the target itself.
 * target must match the type cast in the selected branch, and any kind below 0 or above 7 reaches
 * the else branch.
 */
package app.clicks

import android.content.Intent
import android.view.View
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.app.presentation.videolecture.VideoLectureActivity
import de.selvivo.android.app.presentation.videolecture.NoInternetFragment
import de.selvivo.android.module.authentication.confirmaccount.MedicalConfirmAccountFragment
import de.selvivo.android.module.authentication.verifyemail.VerifyEmailOptionsActivity
import de.selvivo.android.module.autologin.AutoLoginActivity
import de.selvivo.android.module.bookmatcher.BookMatcherFragment
import de.selvivo.android.module.bookmatcher.numpad.NumericKeyboard
import de.selvivo.android.module.home.HomeCardsAdapter
import de.selvivo.android.module.quiz.RegularQuestionFragment
import de.selvivo.android.module.qbank.EmptyQbankHomeFragment
import de.selvivo.android.module.spaced_repetition.PeldaToQuizOverviewFragment

class NavigationClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> NumericKeyboard.pressDigit6(target as NumericKeyboard)
            1 -> {
                val activity = target as MaintenanceModeActivity
                // Leaves the maintenance screen for AutoLoginActivity; with the clear-top flag an
                // existing AutoLoginActivity in the task has the activities above it removed, and
                // finish then drops this one as well.
                val intent = Intent(activity, AutoLoginActivity::class.java)
                // FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(67108864)
                activity.startActivity(intent)
                activity.finish()
            }
            2 -> {
                val fragment = target as NoInternetFragment
                // The as? cast gives null when the host is not a VideoLectureActivity, so the
                // reload is skipped and the click does nothing; requireActivity still throws if
                // the fragment is detached.
                val activity = fragment.requireActivity() as? VideoLectureActivity
                activity?.reloadContent()
            }
            3 -> {
                val fragment = target as MedicalConfirmAccountFragment
                fragment.startActivity(Intent(fragment.activity, VerifyEmailOptionsActivity::class.java))
            }
            4 -> BookMatcherFragment.onScanBarcodeClicked(target as BookMatcherFragment)
            5 -> HomeCardsAdapter.onActionCardClicked(target as HomeCardsAdapter)
            6 -> EmptyQbankHomeFragment.openCourseTrinity(target as EmptyQbankHomeFragment)
            7 -> RegularQuestionFragment.onQuitActivity(target as RegularQuestionFragment)
            else -> PeldaToQuizOverviewFragment.onRefreshQuizPool(target as PeldaToQuizOverviewFragment)
        }
    }
}
