/*
 * Preselects the first offered plan by passing index 0 and that plan's recurring-billing
 * eligibility to the shared setSelectedPlan helper.
 */
package de.selvivo.android.app.presentation.billing.plans

import androidx.compose.runtime.MutableState
import campaign.Campaign
import kotlinx.coroutines.CoroutineScope

internal class SelectDefaultPlanEffect(
    private val viewModel: SubscriptionPlansViewModel,
    private val campaign: Campaign,
    private val isUserEligibleForRecurringBilling: MutableState<Boolean>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Needs at least one offer, and the first entry is taken as the default.
        val defaultPlan = viewModel.offers[0]
        setSelectedPlan(
            viewModel = viewModel,
            campaign = campaign,
            isUserEligibleForRecurringBilling = isUserEligibleForRecurringBilling,
            index = 0,
            isEligibleForRecurringBilling = defaultPlan.isEligibleForRecurringBilling
        )
    }
}
