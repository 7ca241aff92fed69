/*
 * Shows or hides the fragment's next-track button for a given lecture and stores its uidLong, or
 * -1 with a null language code when cleared.
 */
package de.selvivo.android.app.presentation.videolecture

import android.view.View
import de.selvivo.android.model.Lecture
import de.selvivo.android.module.spaced_repetition.PeldaToVideoPreviewActivity

class NextLectureHandler(private val fragment: VideoPlayerFragment) : (Lecture?) -> Unit {
    override fun invoke(lecture: Lecture?) {
        // Only fragments opened with VIDEO_PREVIEW_ORIGIN equal to the VIDEO_LECTURE ordinal, plus
        // a non-null lecture, get the button; a missing key fails before getInt is read.
        if (fragment.requireArguments().containsKey("VIDEO_PREVIEW_ORIGIN") && fragment.requireArguments().getInt("VIDEO_PREVIEW_ORIGIN") == PeldaToVideoPreviewActivity.VideoPreviewOrigin.VIDEO_LECTURE.ordinal && null != lecture) {
            fragment.binding.nextTrack.visibility = View.VISIBLE
            fragment.setNextLectureIndex(lecture.uidLong)
            fragment.setLanguageCode(lecture.title)
        } else {
            fragment.binding.nextTrack.visibility = View.GONE
            fragment.setNextLectureIndex(-1L)
            fragment.setLanguageCode(null)
        }
    }
}
