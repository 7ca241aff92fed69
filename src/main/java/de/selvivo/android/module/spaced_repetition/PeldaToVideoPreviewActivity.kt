package de.selvivo.android.module.spaced_repetition

import de.selvivo.android.app.presentation.videolecture.VideoActivity
import de.selvivo.android.app.presentation.videolecture.VideoPlayerFragment

/**
 * The video preview opened from a question, quiz, exam or search result: a lecture's player
 * without the lecture page. Written from its callers: the screens that open it pass
 * "VIDEO_PREVIEW_ORIGIN" as a VideoPreviewOrigin ordinal, and its back callback releases the
 * player through playerFragment.
 */
class PeldaToVideoPreviewActivity : VideoActivity() {
    lateinit var playerFragment: VideoPlayerFragment

    /** Where the preview was opened from; sent by ordinal. */
    enum class VideoPreviewOrigin {
        VIDEO_LECTURE,
        SPACED_REPETITION,
        QUIZ,
        FINAL_EXAM,
        SEARCH
    }
}
