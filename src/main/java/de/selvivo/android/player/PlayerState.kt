package de.selvivo.android.player

/**
 * Playing carries the playlist and track index, while Paused keeps only the position, so a Paused
 * value cannot restore which track was playing.
 */
sealed class PlayerState {
    /** Position and duration in ms for the states that carry them (Playing, Paused); -1 otherwise. */
    open val position: Long get() = -1
    open val duration: Long get() = -1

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
    ) : PlayerState() {
        override val position get() = elapsedTimeInMillis
        override val duration get() = totalTrackTimeInMillis
    }

    data class Paused(val elapsedTimeInMillis: Long, val totalTrackTimeInMillis: Long) : PlayerState() {
        override val position get() = elapsedTimeInMillis
        override val duration get() = totalTrackTimeInMillis
    }

    data object Error : PlayerState()

    /** The player asks for its screen to come to the front. */
    data object ActivityRequest : PlayerState()
}
