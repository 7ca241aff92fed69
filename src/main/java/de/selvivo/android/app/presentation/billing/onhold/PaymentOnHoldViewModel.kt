package de.selvivo.android.app.presentation.billing.onhold

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import de.selvivo.android.app.core.repository.user.UserRepository

class PaymentOnHoldViewModel(private val userRepository: UserRepository) : ViewModel() {
    private val _state = MutableLiveData<Unit>()

    /**
     * Read-only view, so only this view model posts; Unit signals events without data.
     */
    val state: LiveData<Unit>
        get() = _state
}
