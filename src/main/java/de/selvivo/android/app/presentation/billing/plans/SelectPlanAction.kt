/*
 * Callback for tapping a plan that passes the plan's position in the offers and its
 * recurring-billing eligibility to setSelectedPlan.
 */
package de.selvivo.android.app.presentation.billing.plans

import androidx.compose.runtime.MutableState
import campaign.Campaign

internal class SelectPlanAction(
    private val viewModel: SubscriptionPlansViewModel,
    private val offer: SubscriptionPlanData,
    private val campaign: Campaign,
    private val isUserEligibleForRecurringBilling: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        setSelectedPlan(
            viewModel = viewModel,
            campaign = campaign,
            isUserEligibleForRecurringBilling = isUserEligibleForRecurringBilling,
            index = viewModel.offers.indexOf(offer),
            isEligibleForRecurringBilling = offer.isEligibleForRecurringBilling
        )
    }
}
