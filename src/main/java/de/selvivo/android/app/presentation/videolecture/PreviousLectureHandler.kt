/*
 * Shows or hides the fragment's previous-track button for a given lecture, storing its uidLong, or
 * -1 when cleared.
 */
package de.selvivo.android.app.presentation.videolecture

import android.view.View
import de.selvivo.android.model.Lecture
import de.selvivo.android.module.spaced_repetition.PeldaToVideoPreviewActivity

class PreviousLectureHandler(private val fragment: VideoPlayerFragment) : (Lecture?) -> Unit {
    override fun invoke(lecture: Lecture?) {
        // Needs VIDEO_PREVIEW_ORIGIN present and equal to the VIDEO_LECTURE ordinal, plus a
        // non-null lecture; a missing key fails before getInt is read.
        if (fragment.requireArguments().containsKey("VIDEO_PREVIEW_ORIGIN") && fragment.requireArguments().getInt("VIDEO_PREVIEW_ORIGIN") == PeldaToVideoPreviewActivity.VideoPreviewOrigin.VIDEO_LECTURE.ordinal && null != lecture) {
            fragment.binding.previousTrack.visibility = View.VISIBLE
            fragment.setPreviousLectureIndex(lecture.uidLong)
        } else {
            fragment.binding.previousTrack.visibility = View.GONE
            fragment.setPreviousLectureIndex(-1L)
        }
    }
}
