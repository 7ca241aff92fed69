package de.selvivo.android.app.presentation.billing.plans

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Observes the products of [viewModel] and hands every emitted list back to it.
 */
@Composable
internal fun ProductsObserver(viewModel: SubscriptionPlansViewModel) {
    // Keyed on Unit, so recomposition does not restart the collection.
    LaunchedEffect(key1 = Unit) {
        viewModel.productsStateFlow
            .asFlow()
            .collectLatest { it.renderProduct(viewModel = viewModel) }
    }
}
