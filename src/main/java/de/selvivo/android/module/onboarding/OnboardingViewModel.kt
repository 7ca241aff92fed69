/*
 * Holds the onboarding flow for the UI, which observes flow after calling getOnboardingFlow.
 */
package de.selvivo.android.module.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class OnboardingViewModel(
    private val repository: OnboardingDataSource
) : ViewModel() {

    private val flowData = MutableLiveData<UserRegisterFlow?>()

    val flow: LiveData<UserRegisterFlow?>
        get() = flowData

    fun getOnboardingFlow() {
        viewModelScope.launch {
            // viewModelScope runs on the main thread, so setting value directly is allowed; a
            // failed load stores null and replaces any earlier flow.
            flowData.value = repository.getOnboardingFlow()
        }
    }
}
