package de.selvivo.android.module.autologin

import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.core2.AppPreferences
import de.selvivo.android.SelvivoApplication

/**
 * The settings AutoLoginActivity reads and writes through AppPreferences that AppPreferences does
 * not hold: the app version recorded at the last start and the flag that a start brought a link.
 * They live in the same default SharedPreferences as AppPreferences' own settings.
 */
private const val APP_VERSION_KEY = "app_version"
private const val OPEN_LINK_KEY = "open_link"

private fun defaultPrefs(): SharedPreferences =
    PreferenceManager.getDefaultSharedPreferences(SelvivoApplication.instance)

/** The app version recorded by the last setAppVersion, or null before the first start. */
fun AppPreferences.getAppVersion(): String? = defaultPrefs().getString(APP_VERSION_KEY, null)

/** Records the running app's version. */
fun AppPreferences.setAppVersion() {
    val app = SelvivoApplication.instance
    val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
    defaultPrefs().edit().putString(APP_VERSION_KEY, version).apply()
}

fun AppPreferences.setOpenLink(openLink: Boolean) {
    defaultPrefs().edit().putBoolean(OPEN_LINK_KEY, openLink).apply()
}
