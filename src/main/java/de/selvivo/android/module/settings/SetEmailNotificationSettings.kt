/*
 * Suspending SettingsViewModel extension that forwards the enabled flag to
 * notificationsRepository, leaving changedFlag unchanged.
 */
package de.selvivo.android.module.settings

suspend fun SettingsViewModel.setEmailNotificationSettings(enabled: Boolean) {
    notificationsRepository.setNotificationsEnabled(enabled)
}
