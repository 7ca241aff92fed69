package de.selvivo.android.module.settings

/**
 * changedFlag changes only after the suspended lookup returns successfully.
 */
suspend fun SettingsViewModel.getEmailNotificationSettings() {
    // A failed lookup leaves the current value untouched
    notificationsRepository.areNotificationsEnabled()
        .onSuccess { enabled ->
            changedFlag.value = enabled
        }
}
