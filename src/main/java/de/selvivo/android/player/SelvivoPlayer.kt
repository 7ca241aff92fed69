/*
 * Wraps one ExoPlayer that plays a single video with optional WebVTT captions, and drives it
 * through commands. Callers pass PlayerCommand values to sendCommand, and a coroutine started in
 * the constructor collects them on the main thread. It turns each one into player calls, seeks or
 * track-selector parameters. While playing, a ticker job emits a PlayerState.Playing snapshot
 * about once a second into the shared flow that getPublicState returns; pausing, stopping and
 * release cancel that job. setTracks must run before playback can start, since it builds and
 * prepares the media source.
 */
package de.selvivo.android.player

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.text.TextRenderer
import androidx.media3.exoplayer.source.MergingMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.SingleSampleMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.PlayerView
import com.google.common.collect.ImmutableList
import kotlin.properties.Delegates
import kotlin.time.DurationUnit
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import java.util.ArrayList

/**
 * The constructor's context is also used for data sources, track-selector parameters and stopping
 * PlayerService.
 */
class SelvivoPlayer constructor(
    context: Context
) {
    /**
     * Volume the player had when it was built; applyLastVolume restores it, for example after mute
     * has set it to 0.
     */
    private var lastVolume: Float by Delegates.notNull()
    private var tracks: ArrayList<TrackMetadata> = arrayListOf()
    private  val context: Context = context
    private var trackSelector: DefaultTrackSelector
    internal var exoPlayer: ExoPlayer
    /**
     * No replay or buffer: a command reaches only a collector that is already subscribed when it
     * is emitted.
     */
    private val commandFlow = MutableSharedFlow<PlayerCommand>()
    private val stateFlow = MutableSharedFlow<PlayerState>()
    internal var pendingIndex: Int = 0
    internal var serviceRunning=false
    /**
     * The same object as stateFlow. A state emitted while nobody collects it is dropped, because
     * the flow has no replay.
     */
    private val publicStateFlow: MutableSharedFlow<PlayerState> = stateFlow
    private var tickJob: Job? = null
    private var positionOffset = 0L
    interface PlaybackListener {
        fun onNoMediaSource()
    }
    private var activityClassName=""
    private var listener: PlaybackListener?=null

    init {
        trackSelector = DefaultTrackSelector(
            context,
            AdaptiveTrackSelection.Factory()
        )
        // The caption sources are single WebVTT samples, which media3 1.4's text renderer decodes only in its legacy mode.
        exoPlayer = ExoPlayer.Builder(context) { h, v, a, t, m -> DefaultRenderersFactory(context).createRenderers(h, v, a, t, m).onEach { (it as? TextRenderer)?.experimentalSetLegacyDecodingEnabled(true) } }.setTrackSelector(trackSelector).build()
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build()
        exoPlayer.setAudioAttributes(audioAttributes, true)
        lastVolume = exoPlayer.volume
        exoPlayer.addListener(PlayerEventListener(this, context))
        // Commands run on the main thread, where ExoPlayer must be used; at once, so that the flow is
        // collected before the screen sends its first command.
        CoroutineScope(Dispatchers.Main.immediate).launch {
            // collectLatest would cancel an unfinished handler when a new command arrives, but no
            // handler here suspends, so each one runs to its end.
            commandFlow.collectLatest { command ->

                when (command) {
                    is PlayerCommand.TogglePlayState -> {
                        if (exoPlayer.isPlaying) {
                            pauseInternal()
                        } else {
                            play()
                            // Reports the new state at once, rather than waiting for the ticker's
                            // first snapshot.
                            emitState(
                                PlayerState.Playing(tracks,exoPlayer.isPlaying,elapsedTimeInMillis = exoPlayer.currentPosition ,totalTrackTimeInMillis=exoPlayer.duration,trackIndex = exoPlayer.currentMediaItemIndex)
                            )
                        }
                    }
                    is PlayerCommand.Stop -> {
                        // The ticker is cancelled first, so no further Playing snapshots are
                        // produced after Idle.
                        tickJob?.cancel()
                        exoPlayer.seekTo(0)
                        exoPlayer.playWhenReady = false
                        emitState(PlayerState.Idle)
                    }
                    is PlayerCommand.Play -> {
                        play()
                    }
                    is PlayerCommand.Pause -> {
                        pauseInternal()
                    }
                    is PlayerCommand.Replay -> {
                        exoPlayer.seekTo(0)
                        play()
                    }
                    is PlayerCommand.SelectSubtitle -> {
                        val subtitleIndex = command.subtitleIndex
                        val mappedTrackInfo = trackSelector.currentMappedTrackInfo
                        mappedTrackInfo?.let { mappedTrackInfo ->
                            // track groups of the renderer at index 2
                            val groups = mappedTrackInfo.getTrackGroups(2)
                            // Example: with 2 caption groups, index 1 selects the second group,
                            // while -1 or 2 go to the else branch and turn text off. Nothing
                            // happens while mappedTrackInfo is still null.
                            if (subtitleIndex > -1 && subtitleIndex < groups.length) {
                                // A fresh builder starts from default parameters, so setParameters
                                // replaces every earlier setting, not only the text ones.
                                val builder = DefaultTrackSelector.Parameters.Builder(context)
                                builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                                builder.clearOverrides()
                                builder.setOverrideForType(
                                    TrackSelectionOverride(
                                        groups.get(subtitleIndex),
                                        ImmutableList.of(0)
                                    )
                                )
                                trackSelector.setParameters(builder)
                            } else {
                                val builder = DefaultTrackSelector.Parameters.Builder(context)
                                builder.clearOverrides()
                                builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
                                trackSelector.setParameters(builder)
                            }
                        }
                    }
                    is PlayerCommand.NextTrack -> {
                        // At the last item this is C.INDEX_UNSET, which seekTo below skips.
                        val nextIndex = exoPlayer.nextMediaItemIndex
                        seekTo(nextIndex)
                    }
                    is PlayerCommand.SeekTo -> {
                        exoPlayer.seekTo(command.position)
                    }
                    is PlayerCommand.SetSubtitleOffset -> {
                        exoPlayer.playbackParameters = PlaybackParameters(command.speed)
                    }
                    is PlayerCommand.PreviousTrack -> {
                        val nextIndex = exoPlayer.previousMediaItemIndex
                        seekTo(nextIndex)
                    }
                    is PlayerCommand.JumpBack -> {
                        // Example: at position 3000 with amount 5000, the result is clamped to 0.
                        val newOffset = (exoPlayer.currentPosition - command.amount).coerceAtLeast(0L)
                        positionOffset = newOffset
                        exoPlayer.seekTo(newOffset)
                    }
                    is PlayerCommand.JumpForward -> {
                        val duration = exoPlayer.duration
                        var newOffset = exoPlayer.currentPosition +  command.amount
                        // Example: with duration 60000, position 58000 and amount 5000, the target
                        // is capped at 60000. If the duration is still unknown, no cap applies.
                        if (duration != C.TIME_UNSET) {
                            newOffset = newOffset.coerceAtMost(duration)
                        }
                        positionOffset = newOffset
                        exoPlayer.seekTo(newOffset)
                    }
                    is PlayerCommand.PlayTrackAtIndex -> seekTo(command.index)
                }
            }
        }
    }


    /**
     * Seeks to item i at its default start position, because C.TIME_UNSET is passed as the
     * position.
     */
    private fun seekTo(i: Int) {
        val timeline = exoPlayer.currentTimeline
        // An empty timeline means no media is set, so there is no item to seek to.
        if (timeline.isEmpty) {
            return
        }
        if (i != C.INDEX_UNSET) {
            exoPlayer.seekTo(i, C.TIME_UNSET)
        }
        // This runs even when i is C.INDEX_UNSET and no seek happened.
        positionOffset = 0
    }

    /**
     * Emits from a new coroutine on Default, so the caller never suspends even when a collector is
     * slow.
     */
    internal fun emitState(state: PlayerState) {
        CoroutineScope(Dispatchers.Default).launch {
            stateFlow.emit(state)
        }
    }
    /**
     * Emits no state itself, unlike the Stop command, which reports Idle.
     */
    internal fun pauseInternal(){
        tickJob?.cancel()
        exoPlayer.playWhenReady=false
    }
    private fun onSecondTicked() {
        Log.d("SelvivoPlayer", "Second ticked " + getIsPlaying())
        emitState(
            PlayerState.Playing(tracks,exoPlayer.isPlaying,elapsedTimeInMillis = exoPlayer.currentPosition ,totalTrackTimeInMillis=exoPlayer.duration,trackIndex = exoPlayer.currentMediaItemIndex)
        )
    }
    private fun play() {
        tickJob?.cancel()
        // The ticker is held only in tickJob, and cancelling that job is the only thing here that
        // stops it. Cancelling the old job first keeps at most one ticker running.
        tickJob = CoroutineScope(Dispatchers.Main).launch {
            while (true) {
                onSecondTicked()
                positionOffset += 1L
                // The first snapshot goes out at once, and the next ones follow every 1000 ms.
                delay(
                    1.seconds
                        .toLong(DurationUnit.MILLISECONDS)
                        .coerceAtLeast(1L)
                )
            }
        }
        exoPlayer.playWhenReady = true
    }
    /**
     * Only the first entry is played, and an empty list throws IndexOutOfBoundsException at
     * tracks[0]. The list is stored as given, returned by getTracks and included in every Playing
     * snapshot.
     */
    fun setTracks(tracks: ArrayList<TrackMetadata>) {
        this.tracks = tracks
        Log.d("SelvivoPlayer", "$tracks")
        val firstUrl = tracks[0].url
        val subtitleTracks = tracks[0].captionUrls
        // With no caption list, a plain progressive source is built. A null or empty URL gives
        // null.
        val mediaSource = if (subtitleTracks == null) {
            firstUrl?.takeIf { it.isNotEmpty() }?.let { url ->
                ProgressiveMediaSource
                    .Factory(DefaultDataSource.Factory(context))
                    .createMediaSource(MediaItem.Builder().setUri(Uri.parse(url)).build())
            }
        } else {
            val url = firstUrl
            if (url.isNullOrEmpty()) null
            else {
                val df = DefaultDataSource.Factory(context)
                // Slot 0 holds the video, and each non-empty caption takes the next slot. For
                // example, 2 captions give 3 sources.
                val mediaItemCount = 1 + subtitleTracks.count { !it.isNullOrEmpty() }
                // Every slot starts as its own video source. The loop then overwrites slots 1
                // onward, and it fills exactly mediaItemCount - 1 of them because it skips empty
                // captions by the same test.
                val sources = Array<MediaSource>(mediaItemCount) {
                    ProgressiveMediaSource
                        .Factory(df)
                        .createMediaSource(MediaItem.Builder().setUri(Uri.parse(url)).build())
                }
                var slot = 1
                for (i in subtitleTracks.indices) {
                    val subUrl = subtitleTracks[i]
                    if (!subUrl.isNullOrEmpty()) {
                        // Each caption becomes a single WebVTT sample whose duration is left
                        // unknown, flagged as a default subtitle track.
                        val subtitleSource = SingleSampleMediaSource.Factory(df).createMediaSource(
                            MediaItem.SubtitleConfiguration.Builder(Uri.parse(subUrl))
                                .setId(subUrl)
                                .setMimeType(MimeTypes.TEXT_VTT)
                                .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                                .setRoleFlags(C.ROLE_FLAG_SUBTITLE)
                                .build(),
                            C.TIME_UNSET
                        )
                        sources[slot++] = subtitleSource
                    }
                }
                // The merged source plays the video and the caption samples together, so each
                // caption appears as an extra text group for SelectSubtitle.
                MergingMediaSource(*sources)
            }
        }
        // Without a URL the player is left unchanged, and the listener, if one is set, is told
        // instead.
        if (mediaSource == null) {
            listener?.onNoMediaSource()
        } else {
            exoPlayer.setMediaSource(mediaSource)
            exoPlayer.prepare()
        }

    }
    /**
     * The view then renders this player and sends its controls straight to it, bypassing the
     * command flow.
     */
    fun attachToView(playerView: PlayerView) {
        playerView.player = exoPlayer
    }
    fun setVideoLectureActivityName(){
        activityClassName = "de.selvivo.android.app.presentation.videolecture.VideoLectureActivity"
    }
    fun setListener(b: PlaybackListener) {
        listener = b
    }
    fun applyLastVolume(){
        exoPlayer.volume = lastVolume
    }
    /**
     * Returns at once; the command reaches the collector in init through a coroutine on Default.
     */
    fun sendCommand(command: PlayerCommand) {
        CoroutineScope(Dispatchers.Default).launch {

            commandFlow.emit(command)
        }
    }
    fun getPosition(): Long {
        return exoPlayer.currentPosition
    }
    fun getTracks(): ArrayList<TrackMetadata> {
        return tracks
    }
    fun getActivityClassName(): String {
        return activityClassName
    }
    /**
     * Holds no replay, so a new collector sees only states emitted after it subscribes.
     */
    fun getPublicState(): MutableSharedFlow<PlayerState> {
        return publicStateFlow
    }
    fun getIsPlaying(): Boolean {
        return exoPlayer.isPlaying
    }
    fun mute() {
        exoPlayer.volume =0f
    }
    fun prepare() {
        exoPlayer.prepare()
    }
    /**
     * Stops the ticker before the player is released, so no later snapshot reads the released
     * player. This instance cannot play again afterwards.
     */
    fun release() {
        tickJob?.cancel()
        context.stopService(Intent(context,PlayerService::class.java))
        serviceRunning=false
        exoPlayer.release()
    }

}
