package de.selvivo.android.app.core.repository.notifications

import androidx.core.app.NotificationManagerCompat
import app.core.ErrorMapper
import app.core2.AppPreferences
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiPaths
import de.selvivo.android.app.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The notification settings the screens read and change, written from the interface's callers (settings, log-in,
 * log-out, account confirmation). The user's e-mail notification setting is kept at the API server
 * ({"enabled": true|false} at notifications/email.json); the push ones are kept in the preferences. The device's push token is
 * registered at notifications/push-tokens.json; the other device and message calls change no server state.
 */
class NotificationsRepositoryImpl(private val preferences: AppPreferences, private val apiClient: ApiClient) : NotificationsRepository {

    override suspend fun areNotificationsEnabled(): Result<Boolean> =
        when (val result = withContext(Dispatchers.IO) { apiClient.get<String>(ApiPaths.buildUrl(EMAIL_NOTIFICATIONS)) }) {
            is ApiResult.Success<*> -> Result.success(JSONObject(result.data as String).getBoolean("enabled"))
            else -> ErrorMapper.mapError(result as ApiResult.Error)
        }

    override fun cancelAll() {
        NotificationManagerCompat.from(SelvivoApplication.instance).cancelAll()
    }

    override suspend fun clearNotifications() = cancelAll()

    override suspend fun fetchNotifications() {}

    override suspend fun markAllRead() = cancelAll()

    /** Its only caller is the settings' spaced repetition push switch turned on (EnablePeldaToNotificationSettings). */
    override suspend fun registerDevice() = preferences.setSrrPushNotificationsEnabled(true)

    override suspend fun setNotificationsEnabled(enabled: Boolean) {
        withContext(Dispatchers.IO) { apiClient.put<String>(ApiPaths.buildUrl(EMAIL_NOTIFICATIONS), JSONObject().put("enabled", enabled).toString()) }
    }

    /** Its only caller is the settings' question of the day switch turned off (DisableQoTDNotificationSettings). */
    override suspend fun unregisterDevice() = preferences.setQotdNotificationsEnabled(false)

    override suspend fun updateToken(token: String, oldToken: String) {}

    /** The device's push token, kept for the user at the API server, which sends the user's push messages there. */
    override suspend fun registerPushToken(userId: String, token: String) {
        withContext(Dispatchers.IO) { apiClient.post<String>(ApiPaths.buildUrl(PUSH_TOKENS), JSONObject().put("user_id", userId).put("token", token).toString()) }
    }

    private companion object {
        const val EMAIL_NOTIFICATIONS = "notifications/email.json"
        const val PUSH_TOKENS = "notifications/push-tokens.json"
    }
}
