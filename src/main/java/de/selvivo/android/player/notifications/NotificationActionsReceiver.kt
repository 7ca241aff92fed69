package de.selvivo.android.player.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import de.selvivo.android.di.coreScope
import de.selvivo.android.player.CastManager
import de.selvivo.android.player.SelvivoPlayer
import de.selvivo.android.player.PlayerCommand
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NotificationActionsReceiver : BroadcastReceiver(), KoinComponent {
    // Looked up on first use: Android makes the receiver for a broadcast, after the Application has
    // started Koin, but Robolectric makes every declared receiver before Application.onCreate. The
    // player is the one of the player scope, which the video screen plays with.
    private val player: SelvivoPlayer by lazy { coreScope(getKoin()).get() }
    private val playerLazy: Lazy<CastManager> = inject()
    private lateinit var notificationManager: MediaNotificationManager

    override fun onReceive(context: Context, intent: Intent?) {
        // With no tracks there is no title for the notification, so every action is ignored, Exit
        // included.
        if (player.getTracks().isEmpty()) return
        // The title and subtitle come from the track that is currently playing.
        val track = player.getTracks()[player.exoPlayer.currentMediaItemIndex]
        notificationManager =
            MediaNotificationManager(context, "${track.trackName}", "${track.trackSubtitle}")

        when (intent?.action) {
            "ACTION_NEXT" -> player.sendCommand(PlayerCommand.NextTrack.INSTANCE)
            "ACTION_PREVIOUS" -> player.sendCommand(PlayerCommand.PreviousTrack.INSTANCE)
            "ACTION_TOGGLE_PLAY_STATE" -> {
                // Both the local player and the CastManager get the same toggle. Leaving out
                // either call leaves that side in its old play state.
                player.sendCommand(PlayerCommand.TogglePlayState.INSTANCE)
                playerLazy.value.togglePlayPause()

            }
            "ACTION_EXIT" -> {
                player.sendCommand(PlayerCommand.Stop.INSTANCE)
                playerLazy.value.endSession()
            }
            "ACTION_UPDATE_NOTIFICATION_PAUSE" -> {
                notificationManager.showNotification(player.getActivityClassName(), false)
            }
            "ACTION_UPDATE_NOTIFICATION_PLAY" -> {
                notificationManager.showNotification(player.getActivityClassName(), true)
            }
        }
    }
}
