/*
 * Dismiss callback for the already-owned restore dialog that resets the view model's restore
 * state.
 */
package de.selvivo.android.app.presentation.billing.plans

internal class RestoreNoPurchasesCurrentUserAction(
    private val viewModel: SubscriptionPlansViewModel
) : PlanAction {
    override fun invoke() {
        viewModel.resetRestoreSubscriptionState()
    }
}
