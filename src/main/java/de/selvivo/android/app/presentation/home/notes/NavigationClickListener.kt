/*
 * Maps a numeric id to one navigation action, casting the held object to the fragment or adapter
 * that id needs, so a wrong pairing fails with ClassCastException on click. Ids 0 to 4 cover the
 * library, video quality, assignments, the curriculum picker and due quiz questions, and every
 * other id opens the learning-path catalog. The helpers sit in the companion and take their target
 * as a parameter.
 */
package de.selvivo.android.app.presentation.home.notes

import android.content.Intent
import android.view.View
import de.selvivo.android.app.presentation.videolecture.VideoPlayerFragment
import de.selvivo.android.module.home.AssignmentsFragment
import de.selvivo.android.module.home.HomeCardsAdapter
import de.selvivo.android.module.home.HomeMedActivity
import de.selvivo.android.module.lecture.cards.SRQuizQuestionsFragment
import de.selvivo.android.module.qbank.QbankHomeAdapter
import de.selvivo.android.ui.BottomTabBaseActivity

class NavigationClickListener(
    private val adapter: Any,
    private val id: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when(id) {
            0 -> goToLibrary(adapter as NotesFragment)
            1 -> changeQuality(adapter as VideoPlayerFragment)
            2 -> goToAssignments(adapter as AssignmentsFragment)
            3 -> goToCurriculum(adapter as HomeCardsAdapter)
            4 -> (adapter as SRQuizQuestionsFragment).onDueClicked()
            else -> goToCourse(adapter as QbankHomeAdapter)
        }
    }

    companion object {
        private fun goToLibrary(notesFragment: NotesFragment) {
            val intent = Intent(notesFragment.context, HomeMedActivity::class.java)
            // NEW_TASK combined with CLEAR_TASK drops the current task, so the home activity
            // starts fresh with the library tab passed as an extra.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            intent.putExtra("Extra_tab", HomeMedActivity.LIBRARY_TAB)
            notesFragment.startActivity(intent)
        }
        private fun goToCurriculum(adapter: HomeCardsAdapter) {
            adapter.openCurriculumPicker()
        }

        private fun goToCourse(adapter: QbankHomeAdapter) {
            adapter.openLearningPathCatalog()
        }

        private fun goToAssignments(assignmentsFragment: AssignmentsFragment) {
            // A detached fragment has a null activity, which makes this a no-op. A non-null
            // activity that is not a BottomTabBaseActivity fails the cast.
            val activity = assignmentsFragment.activity as BottomTabBaseActivity?
            activity?.selectTab(HomeMedActivity.LIBRARY_TAB)
        }

        private fun changeQuality(videoPlayerFragment: VideoPlayerFragment) {
            videoPlayerFragment.showQualitySheet()
        }
    }
}
