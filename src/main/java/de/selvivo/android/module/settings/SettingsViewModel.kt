/*
 * Holds settings screen state and launches repository and notification work in viewModelScope, so
 * each coroutine is cancelled when the view model is cleared. Every public call returns at once,
 * and nothing here reports when the work ends or whether it fails. changedFlag and
 * contentLanguages are LiveData exposed to the screen, and this class never writes to either.
 */
package de.selvivo.android.module.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.core.repository.contentlanguage.ContentLanguageRepository
import de.selvivo.android.app.core.repository.notifications.NotificationsRepository
import de.selvivo.android.app.core.repository.user.UserRepository
import kotlinx.coroutines.launch
import language.ContentLanguages
import de.selvivo.android.module.settings.disablePeldaToNotificationSettings as markPeldaToNotificationsRead
import de.selvivo.android.module.settings.disableQoTDNotificationSettings as unregisterQoTDNotifications
import de.selvivo.android.module.settings.enablePeldaToNotificationSettings as registerPeldaToNotifications
import de.selvivo.android.module.settings.enableQoTDNotificationSettings as clearQoTDNotifications
import de.selvivo.android.module.settings.getEmailNotificationSettings as fetchEmailNotificationSettings
import de.selvivo.android.module.settings.setEmailNotificationSettings as storeEmailNotificationSettings

/**
 * View model of the settings screen.
 */
class SettingsViewModel(
        internal val notificationsRepository: NotificationsRepository,
        internal val contentLanguageRepository: ContentLanguageRepository,
        private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Declared internal so code in this module can post to it. getChangedFlag hands out the same
     * mutable instance publicly.
     */
    internal val changedFlag = MutableLiveData<Boolean>()
    /**
     * This field is private, but getContentLanguages returns the mutable instance itself to
     * callers in the module.
     */
    private val contentLanguages = MutableLiveData<ContentLanguages>()

    internal fun getContentLanguages() = contentLanguages

    fun getChangedFlag() = changedFlag

    /** Stores the chosen content language in the background. */
    fun setContentLanguage(language: String) {
        // Fire-and-forget: the caller returns before the repository stores the language, and
        // nothing here catches a failure.
        viewModelScope.launch {
            contentLanguageRepository.setContentLanguage(language)
        }
    }

    /* The screen's calls run the first commit's suspend pieces of each (GetEmailNotificationSettings.kt, ...). */
    fun getEmailNotificationSettings() {
        // The result of the fetch is not kept in any field of this class.
        viewModelScope.launch { fetchEmailNotificationSettings() }
    }

    fun setEmailNotificationSettings(enabled: Boolean) {
        viewModelScope.launch { storeEmailNotificationSettings(enabled) }
    }

    fun enableQoTDNotificationSettings() {
        // clearQoTDNotifications is the import alias of enableQoTDNotificationSettings, so this
        // launches that top-level function.
        viewModelScope.launch { clearQoTDNotifications() }
    }

    fun disableQoTDNotificationSettings() {
        // unregisterQoTDNotifications is the import alias of disableQoTDNotificationSettings.
        viewModelScope.launch { unregisterQoTDNotifications() }
    }

    fun enablePeldaToNotificationSettings() {
        // registerPeldaToNotifications is the import alias of enablePeldaToNotificationSettings.
        viewModelScope.launch { registerPeldaToNotifications() }
    }

    fun disablePeldaToNotificationSettings() {
        // markPeldaToNotificationsRead is the import alias of disablePeldaToNotificationSettings.
        viewModelScope.launch { markPeldaToNotificationsRead() }
    }
}
