package de.selvivo.android.module.freetrial

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.module.authentication.verifyemail.VerifyEmailViewModel

class FreeTrialOnDemandViewModel(internal val userRepository: UserRepository): VerifyEmailViewModel(userRepository){

    internal val trialResult = MutableLiveData<Unit>()

    /**
     * Observers get this read-only view; GrantUserFreeTrialBlock writes trialResult directly,
     * which is why it is internal.
     */
    fun getTrialResult(): LiveData<Unit> = trialResult
}
