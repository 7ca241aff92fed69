/*
 * Turns a click into one of six screen actions picked by the kind fixed at construction, casting
 * the stored target to the type that action needs. Kinds 0 to 4 map to one call each and any other
 * value closes the panel, so a target that does not match its kind throws at click time.
 */
package de.selvivo.android.app.presentation.videolecture

import android.view.View
import de.selvivo.android.app.presentation.videolecture.summary.SummaryNoteActivity
import de.selvivo.android.module.home.AssignmentsFragment
import de.selvivo.android.module.home.HomeCardsAdapter
import de.selvivo.android.module.spaced_repetition.PeldaToQuestionFragment

class ActionClickListener(private val target: Any, private val kind: Int) :
  View.OnClickListener {
  override fun onClick(v: View) {
    when (kind) {
      0 -> NextLectureView.onSkipClicked((target as NextLectureView))
      1 -> VideoPlayerFragment.playNextLecture((target as VideoPlayerFragment))
      2 -> {
        (target as SummaryNoteActivity).finish()
      }

      3 -> AssignmentsFragment.showSortMenu((target as AssignmentsFragment), v)
      4 -> HomeCardsAdapter.openQuestionBankFromFooter((target as HomeCardsAdapter))
      else -> PeldaToQuestionFragment.onPanelClosed((target as PeldaToQuestionFragment))
    }
  }
}
