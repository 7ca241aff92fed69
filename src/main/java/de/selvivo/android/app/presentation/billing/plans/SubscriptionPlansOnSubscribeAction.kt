/*
 * Adapts the view model's subscribe() into a no-argument callback that runs on each invocation.
 */
package de.selvivo.android.app.presentation.billing.plans

class SubscriptionPlansOnSubscribeAction(
    private val viewModel: SubscriptionPlansViewModel,
) : () -> Unit {
    override fun invoke() = run {
        viewModel.subscribe()
    }
}
