/*
 * Suspending SettingsViewModel extension that unregisters the device through
 * notificationsRepository.
 */
package de.selvivo.android.module.settings

suspend fun SettingsViewModel.disableQoTDNotificationSettings() {
    notificationsRepository.unregisterDevice()
}
