package de.selvivo.android

import channels.NotificationChannelFactory

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

import androidx.compose.ui.graphics.K_2
import androidx.core.app.p_2
import androidx.core.app.q_2

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import de.selvivo.android.app.core.repository.notifications.NotificationsRepository
import de.selvivo.android.hew.R
import de.selvivo.android.module.autologin.AutoLoginActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import session.UserSession

import Za.inject

class FirebasePushMessagingService :
    FirebaseMessagingService(),
    Za.a_2 {

    private val userSession: UserSession by inject()
    private val notificationsRepository: NotificationsRepository by inject()

    override fun k(): Ya.a_2 = ab.a_2.a.a()

    override fun onCreate() {
        super.onCreate()
        Log.d(TAG, "Created  firebase service")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.from)

        // Only messages with a notification payload are shown; data-only messages are ignored
        // here.
        if (remoteMessage.notification != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.notification?.body)

            val intent = Intent(this, AutoLoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Data pairs become extras so AutoLoginActivity receives them when the notification is
            // tapped.
            if (!remoteMessage.data.isEmpty()) {
                for ((key, value) in remoteMessage.data) {
                    intent.putExtra(key, value)
                }
            }

            // FLAG_IMMUTABLE is required when targeting Android 12 or later; FLAG_ONE_SHOT lets
            // the intent be sent once.
            val pendingIntent = PendingIntent.getActivity(
                this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )

            // On Android 8 or later a notification is only shown if a channel with this id exists.
            val notificationBuilder = q_2(this, "Default")
            notificationBuilder.z(R.drawable.app_icon_small)
            notificationBuilder.f(resources.getColor(R.color.application))
            notificationBuilder.i(remoteMessage.notification!!.b())
            val bigTextStyle =
                p_2()
            bigTextStyle.a(remoteMessage.notification!!.body)
            notificationBuilder.B(bigTextStyle)
            notificationBuilder.c(true)
            notificationBuilder.g(pendingIntent)

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                K_2.f()
                val channel = NotificationChannelFactory.create()

                notificationManager.createNotificationChannel(channel)
            }

            // A fixed id makes each new push replace the previous notification instead of
            // stacking.
            notificationManager.notify(R.string.app_name, notificationBuilder.a())
        }
    }

    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")

        val user = SelvivoApplication.getInstance().getUser()

        // Without a user, or with an empty token, the token is neither registered nor saved.
        if (user != null && token.isNotEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                notificationsRepository.registerPushToken(
                    userSession.getUserId(), token
                )
            }
            // Saved right away, without waiting for the registration above to finish or succeed.
            userSession.savePushToken(token)
        }
    }

    companion object {
        private const val TAG = "FirebasePushMessagingService"
    }
}
