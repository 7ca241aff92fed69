package de.selvivo.android.module.authentication

import app.core2.AppPreferences

/**
 * Hands the device's push (FCM) token over for a user, for AuthenticationActivity. Firebase
 * messaging is not part of this build, so the token is kept in the preferences, where the settings
 * screen shows it.
 */
class FcmTokenManager(private val preferences: AppPreferences) {

    fun sendFCMToken(token: String, userUid: String) {
        preferences.setFirebaseToken(token)
    }
}
