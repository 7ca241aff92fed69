/*
 * Decides what each back press does on the video lecture screen. It checks the activity's state in
 * priority order and acts only on the first match, so leaving an overlay while in fullscreen takes
 * two presses. The callback is constructed enabled and reads and changes the activity's fields
 * directly.
 */
package de.selvivo.android.app.presentation.videolecture

import androidx.activity.OnBackPressedCallback

import de.selvivo.android.app.core.data.videolecture.LecturePageId
import de.selvivo.android.app.presentation.videolecture.discussion.DiscussionFragment
import de.selvivo.android.app.presentation.videolecture.notes.NotesFragment
import de.selvivo.android.hew.R

/**
 * [OnBackPressedCallback] for [VideoLectureActivity].
 * Encapsulates back-button logic: close overlay → exit fullscreen → release player or finish activity.
 */
class VideoLectureBackCallback(
        private val activity: VideoLectureActivity
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val showOverlay = activity.overlayShowing
        // Fullscreen counts if either the activity flag or the player fragment reports it. A null
        // player counts as not fullscreen.
        val showFullScreen = activity.fullscreen ||
                (activity.playerFragment?.isFullscreen() == true)

        when {
            showOverlay -> {
                // The keyboard is hidden before the overlay is removed, and only for the notes and
                // discussion pages. Other page ids skip this step.
                activity.pageOverlayFragment?.let { overlay ->
                    when (overlay.data.id) {
                        LecturePageId.NOTES.id -> overlay.notesFragment?.hideKeyboard()
                        LecturePageId.DISCUSSION.id -> overlay.discussionFragment?.hideKeyboard()
                    }
                }

                // This branch assumes pageOverlayFragment is non-null whenever overlayShowing is
                // true. The removal is committed before the tab list and the flag are updated.
                val transaction = activity.supportFragmentManager
                        .beginTransaction()
                transaction
                        .setCustomAnimations(
                                R.anim.enter_from_bottom, R.anim.exit_from_bottom,
                                R.anim.enter_from_bottom, R.anim.exit_from_bottom
                        )
                        .remove(activity.pageOverlayFragment!!)
                transaction.commit()
                activity.updateTabsList()
                // Clearing the flag lets the next press reach the fullscreen or player checks.
                activity.overlayShowing = false
            }

            showFullScreen -> {
                activity.playerFragment?.toggleFullscreen()
            }

            activity.playerFragment != null -> {
                activity.playerFragment?.finishWithPlayerRelease(activity)
            }

            else -> {
                activity.finish()
            }
        }
    }
}
