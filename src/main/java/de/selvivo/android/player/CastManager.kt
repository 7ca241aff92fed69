package de.selvivo.android.player

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.SessionManager
import de.selvivo.android.SelvivoApplication

/**
 * The Cast side of the player's notification actions, written from its callers (Koin's single and
 * NotificationActionsReceiver): it acts on the current Cast session; with none, nothing happens.
 */
class CastManager {
    private val sessionManager: SessionManager
        get() = CastContext.getSharedInstance(SelvivoApplication.instance).sessionManager

    fun togglePlayPause() {
        sessionManager.currentCastSession?.remoteMediaClient?.togglePlayback()
    }

    /** Ends the current session and stops the app on the Cast device. */
    fun endSession() {
        sessionManager.endCurrentSession(true)
    }
}
