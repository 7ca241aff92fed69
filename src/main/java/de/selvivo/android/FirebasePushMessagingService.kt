/*
 * Receives push messages and token updates from Firebase Cloud Messaging. A message with a
 * notification payload becomes a local notification, and tapping it opens the auto-login screen
 * with the message's data entries as intent extras. Data-only messages are only logged. A
 * refreshed token is sent to the server on an IO coroutine and saved in the user session, but only
 * while a user is signed in.
 */
package de.selvivo.android

import okio.NotificationChannels

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import de.selvivo.android.app.core.repository.notifications.NotificationsRepository
import de.selvivo.android.hew.R
import de.selvivo.android.module.autologin.AutoLoginActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import session.UserSession

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.GlobalContext

class FirebasePushMessagingService :
    FirebaseMessagingService(),
    KoinComponent {

    private val userSession: UserSession by inject()
    private val notificationsRepository: NotificationsRepository by inject()

    /**
     * Dependencies come from the global Koin context, so it must be started before the lazily
     * injected fields are first read.
     */
    override fun getKoin(): Koin = GlobalContext.get()

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "Created  firebase service")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.from)

        if (remoteMessage.notification != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.notification?.body)

            val intent = Intent(this, AutoLoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Each data pair is copied as a string extra so the opened activity can read the
            // payload.
            if (!remoteMessage.data.isEmpty()) {
                for ((key, value) in remoteMessage.data) {
                    intent.putExtra(key, value)
                }
            }

            // With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one pending
            // intent whose extras are replaced by the latest message, and FLAG_ONE_SHOT lets it
            // fire only once.
            val pendingIntent = PendingIntent.getActivity(
                this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            val notificationBuilder = NotificationCompat.Builder(this, "Default")
            notificationBuilder.setSmallIcon(R.drawable.app_icon_small)
            notificationBuilder.setColor(resources.getColor(R.color.application))
            notificationBuilder.setContentTitle(remoteMessage.notification!!.title)
            val bigTextStyle =
                NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(remoteMessage.notification!!.body)
            notificationBuilder.setStyle(bigTextStyle)
            notificationBuilder.setAutoCancel(true)
            notificationBuilder.setContentIntent(pendingIntent)

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Notification channels exist only from Android O, so older devices skip this step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannels.createDefaultChannel()

                notificationManager.createNotificationChannel(channel)
            }

            // Because the id is fixed, each new notification replaces the previous one instead of
            // stacking.
            notificationManager.notify(R.string.app_name, notificationBuilder.build())
        }
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")

        val user = SelvivoApplication.instance.getCurrentUser()

        if (user != null && token.isNotEmpty()) {
            // The registration runs asynchronously, so the token is saved locally before the call
            // finishes and even if it fails.
            CoroutineScope(Dispatchers.IO).launch {
                notificationsRepository.registerPushToken(
                    userSession.getUserId(), token
                )
            }
            userSession.savePushToken(token)
        }
    }

    companion object {
        private const val TAG = "FirebasePushMessagingService"
    }
}
