package de.selvivo.android.app.presentation.billing.onhold

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.core.repository.user.UserRepository
import kotlinx.coroutines.launch

class PaymentOnHoldViewModel(private val userRepository: UserRepository) : ViewModel() {
    private val _state = MutableLiveData<Unit>()

    /**
     * Read-only view, so only this view model posts; Unit signals events without data.
     */
    val state: LiveData<Unit>
        get() = _state

    /** The web page where a subscription bought outside the app is managed. */
    fun getWebControlUrl(): String? = "https://learning.example/account/billing"

    /** Reloads the user's profile (and with it the subscription state), then signals the screen. */
    fun actionUserTrial() {
        viewModelScope.launch {
            userRepository.refreshProfile()
            _state.value = Unit
        }
    }
}
