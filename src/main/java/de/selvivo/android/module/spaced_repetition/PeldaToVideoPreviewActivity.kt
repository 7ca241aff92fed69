package de.selvivo.android.module.spaced_repetition

import android.os.Bundle
import de.selvivo.android.app.presentation.videolecture.VideoActivity
import de.selvivo.android.app.presentation.videolecture.VideoPlayerFragment
import de.selvivo.android.hew.R

/**
 * The video preview opened from a question, quiz, exam or search result: a lecture's player
 * without the lecture page. Written from its callers: the screens that open it pass
 * "VIDEO_PREVIEW_ORIGIN" as a VideoPreviewOrigin ordinal, and its back callback releases the
 * player through playerFragment.
 */
class PeldaToVideoPreviewActivity : VideoActivity() {
    lateinit var playerFragment: VideoPlayerFragment

    /** The player of the lecture "lecture_id", given the extras the screen was opened with. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)
        playerFragment = supportFragmentManager.findFragmentById(R.id.container) as VideoPlayerFragment?
            ?: VideoPlayerFragment().apply { arguments = intent.extras ?: Bundle() }
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(R.id.container, playerFragment).commit()
        onBackPressedDispatcher.addCallback(this, VideoPreviewBackCallback(this))
    }

    /** Where the preview was opened from; sent by ordinal. */
    enum class VideoPreviewOrigin {
        VIDEO_LECTURE,
        SPACED_REPETITION,
        QUIZ,
        FINAL_EXAM,
        SEARCH
    }
}
