package de.selvivo.android.module.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.core.repository.contentlanguage.ContentLanguageRepository
import de.selvivo.android.app.core.repository.notifications.NotificationsRepository
import de.selvivo.android.app.core.repository.user.UserRepository
import kotlinx.coroutines.launch
import language.ContentLanguages

/**
 * View model of the settings screen.
 */
class SettingsViewModel(
        private val notificationsRepository: NotificationsRepository,
        private val contentLanguageRepository: ContentLanguageRepository,
        private val userRepository: UserRepository
) : ViewModel() {

    /**
     * Exposed as mutable LiveData, so callers can both observe and post values.
     */
    private val changedFlag = MutableLiveData<Boolean>()
    private val contentLanguages = MutableLiveData<ContentLanguages>()

    internal fun getContentLanguages() = contentLanguages

    fun getChangedFlag() = changedFlag

    /** Stores the chosen content language in the background. */
    fun setContentLanguage(language: String) {
        // The call returns before the language is stored. The write is cancelled if the view model
        // is cleared before it finishes.
        viewModelScope.launch {
            contentLanguageRepository.setContentLanguage(language)
        }
    }

    /** Reads the server's email notification setting into changedFlag. */
    fun getEmailNotificationSettings() {
        viewModelScope.launch {
            notificationsRepository.areNotificationsEnabled().onSuccess { changedFlag.value = it }
        }
    }

    fun setEmailNotificationSettings(enabled: Boolean) {
        viewModelScope.launch {
            notificationsRepository.setNotificationsEnabled(enabled)
        }
    }

    /*
     * Push notifications (question of the day, spaced repetition): enabling registers the device for push; the
     * switch itself is stored by the screen, which decides whether a received push is shown.
     */
    fun enableQoTDNotificationSettings() {
        viewModelScope.launch { notificationsRepository.registerDevice() }
    }

    fun disableQoTDNotificationSettings() {}

    fun enablePeldaToNotificationSettings() {
        viewModelScope.launch { notificationsRepository.registerDevice() }
    }

    fun disablePeldaToNotificationSettings() {}
}
