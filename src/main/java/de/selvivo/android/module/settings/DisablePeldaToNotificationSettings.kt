/*
 * Suspending SettingsViewModel extension that has notificationsRepository mark notifications as
 * read.
 */
package de.selvivo.android.module.settings

suspend fun SettingsViewModel.disablePeldaToNotificationSettings() {
    notificationsRepository.markAllRead()
}
