/*
 * Maps a click to one of ten navigation actions, picked by the kind passed in with the target, and
 * casts the target to the type that kind expects, so a mismatched pair throws when clicked. Most
 * kinds call a static helper on the target's class, while kinds 3 and 7 act on views directly.
 */
package de.selvivo.android.app.presentation.videolecture

import android.view.View
import de.selvivo.android.app.presentation.videolecture.summary.SummaryNoteActivity
import de.selvivo.android.module.bookmarks.BookmarkListFragment
import de.selvivo.android.module.bookmatcher.ScanEntryFragment
import de.selvivo.android.module.home.HomeCardsAdapter
import de.selvivo.android.module.home.LibraryContentCardAdapter
import de.selvivo.android.module.qbank.QbankCategoryViewHolder
import de.selvivo.android.module.spaced_repetition.PeldaToQuestionFragment
import de.selvivo.android.module.spaced_repetition.PeldaToQuizOverviewFragment

class NavigationClickListener(private val target: Any, private val kind: Int) :
  View.OnClickListener {
  override fun onClick(v: View) {
    when (kind) {
      0 -> NextLectureView.pauseTimer((target as NextLectureView))
      1 -> VideoPlayerFragment.seekBackward((target as VideoPlayerFragment))
      2 -> SummaryNoteActivity.saveNote((target as SummaryNoteActivity))
      // Hands off to the hosting activity's back handling, so closing the bookmark list behaves
      // like the system back button.
      3 -> (target as BookmarkListFragment).requireActivity().onBackPressed()
      4 -> ScanEntryFragment.onScanClicked((target as ScanEntryFragment))
      5 -> HomeCardsAdapter.openQuestionBankFromDownloads((target as HomeCardsAdapter))
      6 -> LibraryContentCardAdapter.showUnsupportedDialog((target as LibraryContentCardAdapter))
      // A click on this trigger is forwarded to the options icon, so the icon's own click listener
      // runs.
      7 -> ((target as QbankCategoryViewHolder).binding.optionsIcon).performClick()
      8 -> PeldaToQuestionFragment.onPanelOpened((target as PeldaToQuestionFragment))
      else -> PeldaToQuizOverviewFragment.onReviewClicked((target as PeldaToQuizOverviewFragment))
    }
  }
}
