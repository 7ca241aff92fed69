/*
 * Hands a received plan list straight back to the view model's setPlans.
 */
package de.selvivo.android.app.presentation.billing.plans

import model.SubscriptionProduct

internal fun List<SubscriptionProduct>.renderPlans(viewModel: SubscriptionPlansViewModel) =
    viewModel.setPlans(plans = this)
