/*
 * Collects purchase updates, already a flow and not converted, and hands each list to the view
 * model.
 */
package de.selvivo.android.app.presentation.billing.plans

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.collectLatest

@Composable
internal fun PurchaseUpdatesObserver(viewModel: SubscriptionPlansViewModel) {
    // The Unit key runs this collection once per composition.
    LaunchedEffect(key1 = Unit) {
        viewModel.purchaseUpdatesStateFlow
            .collectLatest { it.renderPurchaseUpdateState(viewModel = viewModel) }
    }
}
