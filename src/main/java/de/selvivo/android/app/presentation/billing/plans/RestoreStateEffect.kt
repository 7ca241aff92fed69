/*
 * Mirrors the view model's restore state onto the activity by turning each emitted value into a
 * loading indicator or a dialog. Each dialog gets an action that resets the restore state when it
 * is used. Any state not listed only dismisses the loading indicator.
 */
package de.selvivo.android.app.presentation.billing.plans

import androidx.lifecycle.asFlow
import de.selvivo.android.app.presentation.billing.navigation.SubscriptionPlansActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class RestoreStateEffect(
    private val viewModel: SubscriptionPlansViewModel,
    private val activity: SubscriptionPlansActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The flow built from the LiveData does not complete, so this call suspends until the
        // calling coroutine is cancelled. collectLatest cancels a block that is still running when
        // a newer state arrives.
        viewModel.restoreSubscriptionState.asFlow()
            .collectLatest {
                when (it) {
                    SubscriptionPlansViewModel.RestoreSubscriptionState.LOADING -> activity.showLoading()
                    SubscriptionPlansViewModel.RestoreSubscriptionState.SUCCESS -> activity.showSuccessDialog(RestoreSuccessAction(viewModel))
                    SubscriptionPlansViewModel.RestoreSubscriptionState.ERROR -> activity.showSubscriptionFailDialog(RestoreErrorAction(viewModel))
                    SubscriptionPlansViewModel.RestoreSubscriptionState.NO_PURCHASES -> activity.showRestorePurchasesDialog(RestoreNoPurchasesAction(viewModel))
                    SubscriptionPlansViewModel.RestoreSubscriptionState.NO_PURCHASES_CURRENT_USER -> activity.showAlreadyOwnedDialog(RestoreNoPurchasesCurrentUserAction(viewModel))
                    else -> activity.dismissLoading()
                }
            }
    }
}
