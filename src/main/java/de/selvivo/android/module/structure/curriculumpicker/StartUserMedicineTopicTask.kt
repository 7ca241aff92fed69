/*
 * Asks the user repository to delete the account for the given filter, then signals the view model
 * on success or shows a server-not-accessible toast on failure.
 */
package de.selvivo.android.module.structure.curriculumpicker

import android.content.Context
import de.selvivo.android.hew.R

internal class StartUserMedicineTopicTask(
    private val viewModel: CurriculumSwitchViewModel,
    private val filter: String?,
    private val context: Context
) {

    suspend fun run() {
        viewModel.userRepository.deleteAccount(filter)
            .onSuccess {
                // Unit carries no data; the assignment itself is the signal.
                viewModel.switchedSource.value = Unit
            }
            .onFailure {
                viewModel.networkService.showToast(context, context.getString(R.string.message_server_not_accessible))
            }
    }
}
