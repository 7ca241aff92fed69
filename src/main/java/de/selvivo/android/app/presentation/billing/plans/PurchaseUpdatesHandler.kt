/*
 * Forwards a received batch of purchases unchanged to the view model's purchase-update handling.
 */
package de.selvivo.android.app.presentation.billing.plans

import billing.Purchase

internal fun List<Purchase>.renderPurchaseUpdateState(viewModel: SubscriptionPlansViewModel) {
    viewModel.handlePurchaseUpdate(
        purchases = this@renderPurchaseUpdateState,
    )
}
