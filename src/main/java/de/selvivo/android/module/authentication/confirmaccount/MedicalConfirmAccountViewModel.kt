/*
 * Holds the confirmation screen's state: checkIfUserActive asks the user repository whether the
 * session is valid and publishes the answer through userActive, while subscribeToAllNotifications
 * asks the notifications repository to cancel all. Both run in viewModelScope, so they stop when
 * the view model is cleared.
 */
package de.selvivo.android.module.authentication.confirmaccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.core.repository.notifications.NotificationsRepository
import de.selvivo.android.app.core.repository.user.UserRepository
import kotlinx.coroutines.launch

class MedicalConfirmAccountViewModel(
    private val notificationRepository: NotificationsRepository,
    private val userRepository: UserRepository
) : ViewModel() {
    private val _userActive: MutableLiveData<Boolean> = MutableLiveData()

    val userActive: LiveData<Boolean>
        get() = _userActive

    fun checkIfUserActive() {
        viewModelScope.launch {
            // We check if user has confirmed the email already or not
            userRepository.isSessionValid().onSuccess { isSessionValid ->
                _userActive.value = isSessionValid
            }
        }
    }

    fun subscribeToAllNotifications() {
        viewModelScope.launch {
            notificationRepository.cancelAll()
        }
    }
}
