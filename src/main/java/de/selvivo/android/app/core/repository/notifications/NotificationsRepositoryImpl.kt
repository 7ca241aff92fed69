package de.selvivo.android.app.core.repository.notifications

import androidx.core.app.NotificationManagerCompat
import app.core2.AppPreferences
import de.selvivo.android.SelvivoApplication

/**
 * The notification settings the screens read and change, kept in the preferences, written from the
 * interface's callers (settings, log-in, log-out, account confirmation). Push registration has no
 * server here (Firebase messaging is not in the build), so the device and message calls change no
 * server state.
 */
class NotificationsRepositoryImpl(private val preferences: AppPreferences) : NotificationsRepository {

    override suspend fun areNotificationsEnabled(): Result<Boolean> =
        Result.success(preferences.isSrrEmailNotificationsEnabled)

    override fun cancelAll() {
        NotificationManagerCompat.from(SelvivoApplication.instance).cancelAll()
    }

    override suspend fun clearNotifications() = cancelAll()

    override suspend fun fetchNotifications() {}

    override suspend fun markAllRead() = cancelAll()

    override suspend fun registerDevice() = preferences.setSrrPushNotificationsEnabled(true)

    override suspend fun setNotificationsEnabled(enabled: Boolean) =
        preferences.setSrrEmailNotificationsEnabled(enabled)

    override suspend fun unregisterDevice() = preferences.setSrrPushNotificationsEnabled(false)

    override suspend fun updateToken(token: String, oldToken: String) {}
}
