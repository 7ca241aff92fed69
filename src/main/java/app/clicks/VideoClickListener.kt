/*
 * Selects one of five click actions by kind, sending anything other than 0 to 3 to the else
 * branch, and casts target to the type that branch needs.
 */
package app.clicks

import android.view.View
import de.selvivo.android.app.presentation.videolecture.VideoLectureActivity
import de.selvivo.android.module.authentication.confirmaccount.MedicalConfirmAccountFragment
import de.selvivo.android.module.bookmatcher.numpad.NumericKeyboard
import de.selvivo.android.module.qbank.qbankwebview.QbankWebViewFragment
import de.selvivo.android.module.spaced_repetition.PeldaToQuestionFragment

class VideoClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> NumericKeyboard.pressDigit4(target as NumericKeyboard)
            1 -> (target as VideoLectureActivity).onOpenSelfAssignmentViewEvent(null)
            2 -> MedicalConfirmAccountFragment.onResendClick(target as MedicalConfirmAccountFragment)
            3 -> (target as QbankWebViewFragment).onRefresh()
            else -> PeldaToQuestionFragment.onNoPerformanceSurvey(target as PeldaToQuestionFragment, v)
        }
    }
}
