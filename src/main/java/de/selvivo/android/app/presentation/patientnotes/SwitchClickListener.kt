package de.selvivo.android.app.presentation.patientnotes

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import de.selvivo.android.app.core.download.DialogDismissListener
import de.selvivo.android.app.presentation.videolecture.ReportMistakeActivity
import de.selvivo.android.app.presentation.videolecture.VideoPlayerFragment
import de.selvivo.android.hew.R
import de.selvivo.android.module.bookmarks.BookmarksFragment
import de.selvivo.android.module.freetrial.MemorizedConfirmListener
import de.selvivo.android.module.home.HomeContentFragment
import de.selvivo.android.module.home.HomeMedActivity
import de.selvivo.android.module.lecture.cards.SRQuizQuestionsFragment
import de.selvivo.android.module.search.LectureListSearchResultFragment

// Shared click listener; type selects the action performed on target.
class SwitchClickListener(val target: Any, val type: Int) : View.OnClickListener {
    /**
     * The type must match the class of target, or the cast throws ClassCastException on click.
     * Every type other than 0 to 5 takes the else branch.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> (target as PatientNotesFragment).onRetryClick()
            1 -> (target as ReportMistakeActivity).onBackPressedDispatcher.onBackPressed()
            2 -> (target as VideoPlayerFragment).showCaptionsSheet()
            3 -> run {
                val activity = target as BookmarksFragment

                val intent = Intent(activity.context, HomeMedActivity::class.java);
                // CLEAR_TASK with NEW_TASK clears the current task so HomeMedActivity becomes its
                // new root, and back won't return to bookmarks.
                intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

                // The extra tells HomeMedActivity to open the library tab.
                intent.putExtra("Extra_tab", HomeMedActivity.LIBRARY_TAB);
                activity.startActivity(intent)
            }
            4 -> (target as HomeContentFragment).onRefresh()
            5 -> run {
                val activity = target as SRQuizQuestionsFragment
                AlertDialog.Builder(activity.context)
                    .setTitle(activity.getString(R.string.memorized_dialog_title))
                    .setMessage(R.string.memorized_dialog_content)
                    .setPositiveButton(
                        R.string.memorized_dialog_positive_button,
                        MemorizedConfirmListener(activity, 1)
                    )
                    .setNegativeButton(
                        R.string.memorized_dialog_negative_button,
                        DialogDismissListener(0)
                    )
                    .show()
            }
            else -> (target as LectureListSearchResultFragment).notifyListener()
        }
    }
}
