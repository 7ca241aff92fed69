package session

import app.core2.AppPreferences
import de.selvivo.android.SelvivoApplication

/** The signed-in user's id and the device's push token, for the push messaging service. */
class UserSession(private val preferences: AppPreferences) {

    fun getUserId(): String = SelvivoApplication.instance.getCurrentUser()?.getUId().orEmpty()

    /** Kept where the settings screen shows it. */
    fun savePushToken(token: String) = preferences.setFirebaseToken(token)
}
