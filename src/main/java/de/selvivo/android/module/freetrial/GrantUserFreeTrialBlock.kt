/*
 * Handles the free-trial request for FreeTrialOnDemandViewModel. It calls the repository's logout,
 * and only when that succeeds does it launch a profile refresh. The refresh is launched in the
 * view model's scope and posts Unit to trialResult when it finishes.
 */
package de.selvivo.android.module.freetrial

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class GrantUserFreeTrialBlock(private val viewModel: FreeTrialOnDemandViewModel) {

    suspend fun run() {
        viewModel.userRepository.logout().also { result ->

            if (result.isSuccess) {

                // The refresh runs in its own coroutine, so run() returns before trialResult is
                // set.
                viewModel.viewModelScope.launch {

                    viewModel.userRepository.refreshProfile().also { refreshProfileResult ->

                        // The trial result is signalled whether the refresh succeeds or fails
                        if (refreshProfileResult.isSuccess) viewModel.trialResult.value = Unit

                        refreshProfileResult.exceptionOrNull()?.let {

                            viewModel.trialResult.value = Unit
                        }
                    }
                }
            }

            result.exceptionOrNull()?.let {

            }
        }
    }
}
