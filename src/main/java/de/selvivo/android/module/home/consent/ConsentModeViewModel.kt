/*
 * Forwards the user's consent choice to the AnalyticsTracker in viewModelScope, so the call runs
 * as a coroutine that ends with this ViewModel.
 */
package de.selvivo.android.module.home.consent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.core2.AnalyticsTracker

import kotlinx.coroutines.launch

class ConsentModeViewModel(private val repository: AnalyticsTracker) : ViewModel() {
    fun setConsentMode(enable: Boolean) {
        viewModelScope.launch {
            repository.setConsent(enable)
        }
    }
}
