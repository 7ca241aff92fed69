package de.selvivo.android.module.freetrial

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.module.authentication.verifyemail.VerifyEmailViewModel
import kotlinx.coroutines.launch

class FreeTrialOnDemandViewModel(internal val userRepository: UserRepository): VerifyEmailViewModel(userRepository){

    internal val trialResult = MutableLiveData<Unit>()

    /**
     * Observers get this read-only view; GrantUserFreeTrialBlock writes trialResult directly,
     * which is why it is internal.
     */
    fun getTrialResult(): LiveData<Unit> = trialResult

    /** Grants the free trial, then reloads the profile; trialResult signals the end. */
    fun grantUserFreeTrial() {
        viewModelScope.launch { GrantUserFreeTrialBlock(this@FreeTrialOnDemandViewModel).run() }
    }

    /** Reloads the profile, whose access level tells the trial's state; trialResult signals the end. */
    fun actionUserTrial() {
        viewModelScope.launch {
            userRepository.refreshProfile()
            trialResult.value = Unit
        }
    }
}
