/*
 * Suspending SettingsViewModel extension that registers the device through
 * notificationsRepository.
 */
package de.selvivo.android.module.settings

suspend fun SettingsViewModel.enablePeldaToNotificationSettings() {
    notificationsRepository.registerDevice()
}
