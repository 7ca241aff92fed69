/*
 * Retry callback that clears the no-internet flag first, so the offline view drops, and then
 * reloads plans for the same campaign.
 */
package de.selvivo.android.app.presentation.billing.plans

import androidx.compose.runtime.MutableState
import campaign.Campaign

internal class RefreshPlansAction(
    private val viewModel: SubscriptionPlansViewModel,
    private val campaign: Campaign,
    private val noInternet: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        noInternet.value = false
        viewModel.getSubscriptionPlans(campaign)
    }
}
