/*
 * Exposes the results of user, opt-in and notification repository calls to the UI. Each public
 * method launches a coroutine in viewModelScope, so the work is cancelled when the ViewModel is
 * cleared. The first two methods publish to LiveData only on success, and a failure leaves the
 * last value unchanged.
 */
package de.selvivo.android.module.authentication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.core.repository.notifications.NotificationsRepository
import de.selvivo.android.app.core.repository.user.UserRepository
import kotlinx.coroutines.launch

class SocialLoginViewModel(
    private val optInRepository: SocialLoginRepository,
        private val userRepository: UserRepository,
        private val notificationsRepository: NotificationsRepository
) : ViewModel() {
    /**
     * Mutable holders stay private; the read-only providers below keep all writes inside this
     * class.
     */
    private val optInResult = MutableLiveData<Unit>()
    private val notificationsEnabled = MutableLiveData<Boolean>()

    val optInResultProvider: LiveData<Unit>
        get() = optInResult

    val notificationsEnabledProvider: LiveData<Boolean>
        get() = notificationsEnabled

    fun checkIfUserActive() {
        viewModelScope.launch {
            // Setting value directly needs the main thread, which viewModelScope's default
            // dispatcher provides.
            userRepository.isSessionValid().onSuccess {
                notificationsEnabled.value = it
            }
        }
    }

    fun setUserOptIn() {
        viewModelScope.launch {
            optInRepository.setUserOptIn().onSuccess {
                // Unit carries no data; each emission only signals that the opt-in call succeeded.
                optInResult.value = Unit
            }
        }
    }

    fun subscribeToAllNotifications() {
        viewModelScope.launch {
            notificationsRepository.cancelAll()
        }
    }
}
