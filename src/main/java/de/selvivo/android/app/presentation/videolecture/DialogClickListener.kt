/*
 * Sends a click to one of six screen actions, chosen by the constructor's kind and applied to the
 * target cast to the matching type, so a target of another type throws ClassCastException when
 * clicked. Kind 4 is the only case that builds UI itself: it opens a confirmation dialog for
 * resetting spaced repetition on a ResetPeldaToDeckFragment.
 */
package de.selvivo.android.app.presentation.videolecture

import android.app.AlertDialog
import android.view.View
import de.selvivo.android.app.presentation.videolecture.summary.DialogOnClickListener
import de.selvivo.android.app.presentation.videolecture.summary.SummaryNoteActivity
import de.selvivo.android.hew.R
import de.selvivo.android.module.bookmarks.DialogDismissListener
import de.selvivo.android.module.home.HomeCardsAdapter
import de.selvivo.android.module.home.ResetPeldaToDeckFragment
import de.selvivo.android.module.lecture.quiz.QuestionFragment

class DialogClickListener(private val target: Any, private val kind: Int) :
    View.OnClickListener {
    public override fun onClick(v: View) {
        when (kind) {
            0 -> NextLectureView.onDismissClicked(target as NextLectureView)
            1 -> VideoPlayerFragment.playPreviousLecture(target as VideoPlayerFragment)
            2 -> SummaryNoteActivity.deleteNote(target as SummaryNoteActivity)
            3 -> HomeCardsAdapter.openQuestionBankFromCard(target as HomeCardsAdapter)
            4 -> {
                val fragment = target as ResetPeldaToDeckFragment
                val dialog = AlertDialog.Builder(fragment.activity)
                // Not cancelable, so back presses and outside taps do not close it and one of the
                // two buttons must be chosen.
                dialog.setCancelable(false)
                dialog.setTitle(fragment.getString(R.string.dialog_reset_spaced_repetition_title))
                dialog.setMessage(fragment.getString(R.string.dialog_reset_spaced_repetition_text))
                dialog.setPositiveButton(fragment.getString(R.string.response_ok),
                        DialogOnClickListener(fragment, 1))
                dialog.setNegativeButton(fragment.getString(R.string.response_cancel),
                        DialogDismissListener(1))
                dialog.show()
            }
            else -> QuestionFragment.goToNextQuestion(target as QuestionFragment)
        }
    }
}
