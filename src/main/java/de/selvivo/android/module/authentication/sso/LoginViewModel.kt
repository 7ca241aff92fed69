/*
 * Saves an SSO token in preferences, then passes it to the user repository in the view model's
 * coroutine scope and reports the outcome on two LiveData streams: Unit on success, the Throwable
 * on failure.
 */
package de.selvivo.android.module.authentication.sso

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core2.AppPreferences
import de.selvivo.android.app.core.repository.user.UserRepository
import kotlinx.coroutines.launch

open class LoginViewModel(open val ssoRepository: AppPreferences,
                          private val userRepository: UserRepository
) : ViewModel() {

    private var loginCompleted = MutableLiveData<Unit>()
    val loginCompletedData: LiveData<Unit>
        get() = loginCompleted

    private val apiError = MutableLiveData<Throwable>()
    val apiErrorData: LiveData<Throwable>
        get() = apiError

    fun ssoLogin(token: String) {
        viewModelScope.launch {
            // The token is stored before the repository call, so it stays saved even when that
            // call fails.
            ssoRepository.setSsoLoginToken(token)
            userRepository.sendPasswordReset(token)
                .onSuccess { loginCompleted.value = Unit }
                .onFailure { apiError.value = it }
        }
    }
}
