package de.selvivo.android.player

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import de.selvivo.android.SelvivoApplication

/**
 * The Cast side of the player, written from its callers (Koin's single, NotificationActionsReceiver
 * and the video screen): it acts on the Cast session the screen set (or the current one); with none,
 * nothing happens.
 */
class CastManager {
    private val sessionManager: SessionManager
        get() = CastContext.getSharedInstance(SelvivoApplication.instance).sessionManager

    private var session: CastSession? = null

    private val client: RemoteMediaClient?
        get() = (session ?: sessionManager.currentCastSession)?.remoteMediaClient

    fun togglePlayPause() {
        client?.togglePlayback()
    }

    /** Ends the current session and stops the app on the Cast device. */
    fun endSession() {
        sessionManager.endCurrentSession(true)
    }

    fun setSession(session: CastSession?) {
        this.session = session
    }

    fun getCurrentSession(): CastSession? = sessionManager.currentCastSession

    fun hasActiveSession(): Boolean = sessionManager.currentCastSession?.isConnected == true

    fun isConnected(): Boolean = session?.isConnected == true

    fun getDeviceName(): String? = session?.castDevice?.friendlyName

    /** The remote player's state (MediaStatus.PLAYER_STATE_*); unknown without a session. */
    fun getCurrentItemId(): Int = client?.playerState ?: MediaStatus.PLAYER_STATE_UNKNOWN

    /** True while the remote player is idle with nothing having ended or failed. */
    fun isIdle(): Boolean = client?.let {
        it.playerState == MediaStatus.PLAYER_STATE_IDLE && it.idleReason == MediaStatus.IDLE_REASON_NONE
    } == true

    fun registerCallback(callback: RemoteMediaClient.Callback) {
        client?.registerCallback(callback)
    }

    fun unregisterCallback(callback: RemoteMediaClient.Callback) {
        client?.unregisterCallback(callback)
    }

    fun addProgressListener(listener: RemoteMediaClient.ProgressListener) {
        client?.addProgressListener(listener, 1000L)
    }

    fun removeProgressListener(listener: RemoteMediaClient.ProgressListener) {
        client?.removeProgressListener(listener)
    }

    fun addSessionListener(listener: SessionManagerListener<CastSession>) {
        sessionManager.addSessionManagerListener(listener, CastSession::class.java)
    }

    fun removeSessionListener(listener: SessionManagerListener<CastSession>) {
        sessionManager.removeSessionManagerListener(listener, CastSession::class.java)
    }

    fun seek(positionMs: Long) {
        client?.seek(positionMs)
    }

    fun setPlaybackRate(rate: Float) {
        client?.setPlaybackRate(rate.toDouble())
    }

    /** Loads the video on the Cast device and starts it at the given position and speed. */
    fun loadMedia(positionMs: Long, title: String, subtitle: String, rate: Float, url: String, durationMs: Long) {
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        metadata.putString(MediaMetadata.KEY_TITLE, title)
        metadata.putString(MediaMetadata.KEY_SUBTITLE, subtitle)
        val mediaInfo = MediaInfo.Builder(url)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setMetadata(metadata)
            .setStreamDuration(durationMs)
            .build()
        client?.load(mediaInfo, true, positionMs)
        client?.setPlaybackRate(rate.toDouble())
    }
}
