/*
 * Forwards seeks requested from the transcript to the video player as SeekTo commands; every other
 * SeekEvent, including PlayerSeek, is ignored.
 */
package de.selvivo.android.app.presentation.videolecture

import de.selvivo.android.app.presentation.videolecture.transcript.SeekEvent
import de.selvivo.android.player.PlayerCommand

class TranscriptSeekListener(private val fragment: VideoPlayerFragment) : (SeekEvent) -> Unit {
    override fun invoke(event: SeekEvent) {
        when (event) {
            is SeekEvent.TranscriptSeek -> {
                fragment.videoPlayer.sendCommand(PlayerCommand.SeekTo(event.to))
            }
            else -> {}
        }
    }
}
