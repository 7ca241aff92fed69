/*
 * Dismiss callback for the restore-success dialog that resets the view model's restore state.
 */
package de.selvivo.android.app.presentation.billing.plans

internal class RestoreSuccessAction(
    private val viewModel: SubscriptionPlansViewModel
) : PlanAction {
    override fun invoke() {
        viewModel.resetRestoreSubscriptionState()
    }
}
