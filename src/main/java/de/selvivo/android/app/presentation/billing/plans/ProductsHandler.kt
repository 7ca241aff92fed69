/*
 * Passes each received product list unchanged to the view model's setProducts.
 */
package de.selvivo.android.app.presentation.billing.plans

import model.SubscriptionProduct

internal fun List<SubscriptionProduct>.renderProduct(viewModel: SubscriptionPlansViewModel) =
    viewModel.setProducts(products = this)
