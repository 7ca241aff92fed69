/*
 * Dismiss callback for the no-purchases restore dialog that resets the view model's restore state.
 */
package de.selvivo.android.app.presentation.billing.plans

internal class RestoreNoPurchasesAction(
    private val viewModel: SubscriptionPlansViewModel
) : PlanAction {
    override fun invoke() {
        viewModel.resetRestoreSubscriptionState()
    }
}
