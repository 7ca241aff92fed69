/*
 * Sends the resend request for a username through UserRepository.changePassword inside
 * viewModelScope and reports the outcome as LiveData: a Unit event on success, or the Throwable on
 * failure. viewModelScope runs on the main dispatcher, which assigning LiveData value requires.
 */
package de.selvivo.android.module.authentication.verifyemail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.core.repository.user.UserRepository
import kotlinx.coroutines.launch

open class VerifyEmailViewModel(private val userRepository: UserRepository) : ViewModel() {

    private val _resendEmailEvent = MutableLiveData<Unit>()
    val resendEmailEvent: LiveData<Unit> get() = _resendEmailEvent

    private val _apiError = MutableLiveData<Throwable>()
    val apiError: LiveData<Throwable> get() = _apiError

    fun resendEmail(username: String) {
        viewModelScope.launch {
            userRepository.changePassword(username)
                .onSuccess {
                    _resendEmailEvent.value = Unit
                }
                .onFailure { e ->
                    _apiError.value = e
                }
        }
    }
}
