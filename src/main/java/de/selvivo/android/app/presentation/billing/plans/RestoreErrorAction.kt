/*
 * Dismiss callback for the restore-error dialog that resets the view model's restore state.
 */
package de.selvivo.android.app.presentation.billing.plans

internal class RestoreErrorAction(
    private val viewModel: SubscriptionPlansViewModel
) : PlanAction {
    override fun invoke() {
        viewModel.resetRestoreSubscriptionState()
    }
}
