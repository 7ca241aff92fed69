/*
 * Packs starting the purchase flow into a no-argument callback that hands the view model the
 * activity the flow runs in.
 */
package de.selvivo.android.app.presentation.billing.plans

import de.selvivo.android.app.presentation.billing.navigation.SubscriptionPlansActivity

internal class LaunchPurchaseAction(
    private val viewModel: SubscriptionPlansViewModel,
    private val activity: SubscriptionPlansActivity
) : Function0<Unit> {
    override fun invoke() {
        viewModel.launchPurchaseFlowFor(activity)
    }
}
