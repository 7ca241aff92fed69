/*
 * Suspending SettingsViewModel extension that clears notifications through
 * notificationsRepository.
 */
package de.selvivo.android.module.settings

suspend fun SettingsViewModel.enableQoTDNotificationSettings() {
    notificationsRepository.clearNotifications()
}
