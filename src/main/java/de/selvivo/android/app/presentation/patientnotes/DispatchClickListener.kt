package de.selvivo.android.app.presentation.patientnotes

import android.view.View
import com.google.android.material.snackbar.Snackbar
import de.selvivo.android.app.presentation.studyplanner.chart.StudyPlannerChart
import de.selvivo.android.app.presentation.videolecture.ReportMistakeActivity
import de.selvivo.android.app.presentation.videolecture.transcript.TranscriptAdapter
import de.selvivo.android.module.lecture.cards.SRQuizQuestionsFragment

// Shared click listener; type selects the action performed on target.
class DispatchClickListener(val target: Any, val type: Int) : View.OnClickListener {
    /**
     * The type must match the class of target, or the cast throws ClassCastException. Every type
     * other than 0 to 3 takes the else branch.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> (target as Snackbar).dismiss()
            1 -> (target as StudyPlannerChart).hideNotificationCard()
            2 -> (target as ReportMistakeActivity).sendReport()
            3 -> run {
                val adapter = target as TranscriptAdapter
                // The list is changed first, then redrawn, then the hint is recorded as dismissed.
                adapter.items.removeFirst()
                adapter.notifyDataSetChanged()
                adapter.preferences.setHintDismissed()
            }
            else -> (target as SRQuizQuestionsFragment).onOpenClicked()
        }
    }
}
