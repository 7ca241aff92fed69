package de.selvivo.android.player

/**
 * Playing carries the playlist and track index, while Paused keeps only the position, so a Paused
 * value cannot restore which track was playing.
 */
sealed class PlayerState {
    data object Idle : PlayerState()

    data object Buffering : PlayerState()

    data object Ready : PlayerState()

    data class MediaChange(val trackIndex: Int) : PlayerState()

    data class Playing(
        val playlistTrackNames: List<TrackMetadata>,
        val isPlaying: Boolean,
        val elapsedTimeInMillis: Long,
        val totalTrackTimeInMillis: Long,
        val trackIndex: Int
    ) : PlayerState()

    data class Paused(val elapsedTimeInMillis: Long, val totalTrackTimeInMillis: Long) : PlayerState()

    data object Error : PlayerState()
}
