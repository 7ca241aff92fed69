/*
 * Applies one PlayerState to the video player fragment: play/pause icon, progress, notification
 * broadcasts, saved progress, quiz checks, the end-of-video overlay, subtitle setup and the error
 * view. Each instance is bound to one state and one fragment, and run dispatches on the state's
 * type, doing nothing for types not listed. It writes the fragment fields wasPlaying, durationMs
 * and orientationMode.
 */
package de.selvivo.android.app.presentation.videolecture

import android.content.Intent
import android.util.Log
import androidx.core.view.isVisible
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.presentation.videolecture.transcript.SeekEvent
import de.selvivo.android.hew.R
import de.selvivo.android.model.Lecture
import de.selvivo.android.player.PlayerCommand
import de.selvivo.android.player.PlayerState
import de.selvivo.android.player.notifications.NotificationActionsReceiver

class StateChangeHandler(private val state: PlayerState, private val fragment: VideoPlayerFragment) {
    fun run() {
        Log.d("VideoPlayerFragment", "State changed: $state ")
        when (state) {
            is PlayerState.Paused -> {
                // On pause the icon, progress and notification are synced, and the next-lecture
                // countdown is held only while that overlay is visible.
                fragment.binding.playPause.setImageResource(R.drawable.ic_play_arrow_24px)
                fragment.updateProgress(state.elapsedTimeInMillis, state.totalTrackTimeInMillis)
                val intent = Intent(fragment.context, NotificationActionsReceiver::class.java).apply {
                    action = "ACTION_UPDATE_NOTIFICATION_PAUSE"
                }
                fragment.requireActivity().sendBroadcast(intent)

                fragment.wasPlaying = false

                if (fragment.binding.viewNextLecture.isVisible) {
                    fragment.binding.viewNextLecture.pauseCountdown()
                }
            }

            is PlayerState.Playing -> {
                // orientationMode 1 is bumped to 2 on the first Playing state, so
                // onPlaybackStarted fires once while the value stays above 1.
                if (fragment.orientationMode == 1) {
                    fragment.progressRepository.onPlaybackStarted()
                    fragment.orientationMode++
                }

                fragment.wasPlaying = true
                // Milliseconds are narrowed to Int, which holds for tracks shorter than
                // Int.MAX_VALUE ms.
                fragment.durationMs = state.totalTrackTimeInMillis.toInt()
                fragment.binding.playPause.setImageResource(R.drawable.ic_pause_24px)
                fragment.updateProgress(state.elapsedTimeInMillis, state.totalTrackTimeInMillis)

                val model = fragment.parentViewModel
                model.setTranscript(SeekEvent.PlayerSeek(state.elapsedTimeInMillis))
                // With no lecture set, the early return skips the notification broadcast, quiz
                // check and end-of-video handling below.
                model.saveProgress((state.elapsedTimeInMillis / 1000).toInt(), fragment.lecture ?: return)

                fragment.requireActivity().sendBroadcast(Intent(fragment.context, NotificationActionsReceiver::class.java).apply {
                    action = "ACTION_UPDATE_NOTIFICATION_PLAY"
                })
                // Whole seconds by truncation, e.g. 61500 ms gives 61.
                val elapsedTime = (state.elapsedTimeInMillis / 1000).toInt()
                fragment.checkQuizQuestion(elapsedTime)
                // Reached the end of the video (compared in whole seconds)
                if ((state.elapsedTimeInMillis / 1000).toInt() == (state.totalTrackTimeInMillis / 1000).toInt()) {
                    // Example: 299400 ms elapsed and 299900 ms total both give 299, so this branch
                    // runs on each Playing update in that last second; the visibility check starts
                    // the overlay only once, while openSummaryNote is called each time.
                    if (!fragment.binding.viewNextLecture.isVisible) {
                        fragment.activity?.let {
                            // Pauses only when the fragment is attached to an activity and video
                            // auto-play is enabled.
                            if (fragment.notesRepository.isVideoAutoPlayEnabled()) fragment.videoPlayer.sendCommand(PlayerCommand.Pause.INSTANCE)
                        }
                        fragment.hideControlsNow()
                        // The fragment is set as presenter before the overlay is shown and its
                        // timer started.
                        fragment.binding.viewNextLecture.setPresenter(fragment)
                        fragment.binding.viewNextLecture.show()
                        fragment.binding.viewNextLecture.startTimer()
                    }
                    fragment.openSummaryNote()
                }
            }

            is PlayerState.ActivityRequest -> {
                fragment.onActivityRequest(fragment.requireActivity())
            }

            is PlayerState.Ready -> {
                (fragment.activity as? VideoLectureActivity)?.hideLoadingView()

                Log.d("VideoPlayerFragment", "Video player ready and setting subtitles")
                // The caption index from getCaptionIndex is passed one lower to SelectSubtitle.
                fragment.videoPlayer.sendCommand(
                    PlayerCommand.SelectSubtitle(fragment.getCaptionIndex(fragment.notesRepository.subtitlesLanguage) - 1)
                )
                fragment.videoPlayer.sendCommand(PlayerCommand.SetSubtitleOffset(fragment.playbackSpeed))

                fragment.playerSession.setPlaybackRate(fragment.playbackSpeed)
            }

            is PlayerState.Error -> {
                val connected = SelvivoApplication.instance.isConnected()
                // Online, or offline with an absent or downloaded lecture, shows the no-video
                // state; only offline with isDownloaded false asks the activity to check for an
                // unmetered network.
                val lecture: Lecture? = if (connected) {
                    null
                } else {
                    fragment.lecture
                }
                if (connected || lecture?.isDownloaded != false){
                    VideoPlayerFragment.showNoVideoState(fragment)
                }else{
                    (fragment.requireActivity() as? VideoLectureActivity)?.checkUnmeteredNetwork()
                }
               (fragment.requireActivity() as? VideoLectureActivity)?.hideLoadingView()
                Log.d("VideoPlayerFragment", "Subtitles source error")
                // Caption button state is refreshed after every error, whichever branch ran.
                fragment.updateCaptionsButton()
            }

            else -> {}
        }
    }

}
