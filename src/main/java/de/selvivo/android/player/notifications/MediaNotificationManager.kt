/*
 * Builds and posts a media-style playback notification whose play/pause and close buttons
 * broadcast to NotificationActionsReceiver, and whose tap opens the activity named by the caller.
 * Creating an instance cancels every notification this app has showing. showNotification builds
 * the notification from the track title and subtitle given to the constructor and then reposts it
 * under id 101. On Android O and later, buildNotification creates the channel the first time it is
 * needed and reuses it after that.
 */
package de.selvivo.android.player.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import de.selvivo.android.hew.R

class MediaNotificationManager(
    private val context: Context,
    private val trackName: String?,
    private val trackSubtitle: String?
) {

    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * playAction and pauseAction use the same action string, component and request code 0, so both
     * resolve to the same broadcast PendingIntent, and the receiver toggles the state whichever
     * icon is shown.
     */
    private val playAction = NotificationCompat.Action(
        R.drawable.ic_baseline_play_arrow_24,
        context.getString(R.string.exo_controls_play_description),
        createBroadcastPendingIntent("ACTION_TOGGLE_PLAY_STATE")
    )

    private val pauseAction = NotificationCompat.Action(
        R.drawable.ic_baseline_pause_24,
        context.getString(R.string.exo_controls_pause_description),
        createBroadcastPendingIntent("ACTION_TOGGLE_PLAY_STATE")
    )

    private val closeAction = NotificationCompat.Action(
        R.drawable.ic_baseline_close_24,
        context.getString(R.string.button_close),
        createBroadcastPendingIntent("ACTION_EXIT")
    )

    init {
        // Clears any notification left over from an earlier instance, so only the one this manager
        // posts remains.
        notificationManager.cancelAll()
    }

    private fun createBroadcastPendingIntent(action: String): PendingIntent {
        val intent = Intent(context, NotificationActionsReceiver::class.java).apply {
            this.action = action
        }
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    fun buildNotification(
        isPlaying: Boolean,
        trackName: String?,
        trackSubtitle: String?,
        className: String
    ): Notification {

        // Create a new Notification Channel for Android O and beyond.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel =
                notificationManager.getNotificationChannel("selvivo.player.notification.channel")
            val result: String

            // Lights, vibration and importance are applied only when the channel is first created;
            // a channel that already exists keeps its earlier settings.
            if (notificationChannel == null) {
                val newChannel = NotificationChannel(
                    "selvivo.player.notification.channel",
                    "Media playback",
                    NotificationManager.IMPORTANCE_LOW
                ).apply {
                    description = "Media playback controls"
                    enableLights(true)
                    lightColor = Color.RED
                    enableVibration(true)
                    vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                }
                notificationManager.createNotificationChannel(newChannel)
                result = "createChannel: New channel created"
            } else {
                result = "createChannel: Existing channel reused"
            }
            Log.d("MediaNotificationManage", result)
        }

        // Throws ClassNotFoundException if className does not name a class on the classpath.
        val activityName = Class.forName(className)

        // Intent for notification tap
        val mainActivityIntent = Intent(context, activityName).apply {
            // If the activity is already on top, this reuses that instance instead of stacking a
            // new one.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        val openActivityPendingIntent =
            PendingIntent.getActivity(
                context,
                123,
                mainActivityIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

        val builder = NotificationCompat.Builder(context, "selvivo.player.notification.channel")
            .setStyle(
                MediaStyle()
                    .setShowActionsInCompactView(0, 1)
            )
            .setColor(ContextCompat.getColor(context, R.color.exo_edit_mode_background_color))
            .setSmallIcon(R.drawable.ic_selvivo_badge)
            .setContentTitle(trackName)
            .setContentIntent(openActivityPendingIntent)
            .setContentText(trackSubtitle)
            .setDeleteIntent(
                MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)
            )
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .addAction(if (isPlaying) pauseAction else playAction)
            .addAction(closeAction)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android S on, this shows the notification at once instead of letting the system
            // defer a foreground-service notice.
            builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        }
        return builder.build()
    }

    fun cancelAll() {
        notificationManager.cancelAll()
    }

    fun showNotification(className: String, isPlaying: Boolean) {
        // Passes the title and subtitle fixed at construction, so showing a different track needs
        // a new manager.
        val notification = buildNotification(isPlaying, trackName, trackSubtitle, className)
        notificationManager.apply {
            // Cancelling before notify reposts id 101 as a fresh notification instead of updating
            // it in place.
            cancel(101)
            notify(101, notification)
        }
    }
}
