package de.selvivo.android.player

import android.content.Context
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

/**
 * The listener SelvivoPlayer adds to its ExoPlayer, written from that one caller and the states its screen
 * handles (StateChangeHandler): Ready once the media can play, Paused with the position when playback stops or a
 * seek moves it while paused, and Error when the media fail.
 */
class PlayerEventListener(private val player: SelvivoPlayer, private val context: Context) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_READY) player.emitState(PlayerState.Ready)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (!isPlaying) player.emitState(PlayerState.Paused(player.exoPlayer.currentPosition, player.exoPlayer.duration))
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK && !player.exoPlayer.playWhenReady) player.emitState(PlayerState.Paused(newPosition.positionMs, player.exoPlayer.duration))
    }

    override fun onPlayerError(error: PlaybackException) {
        player.emitState(PlayerState.Error)
    }
}
