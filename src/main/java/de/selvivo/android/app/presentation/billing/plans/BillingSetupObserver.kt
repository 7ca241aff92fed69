package de.selvivo.android.app.presentation.billing.plans

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Observes the billing setup state of [viewModel] and mirrors every emitted
 * value into [isBillingSetupFinished].
 */
@Composable
internal fun BillingSetupObserver(
    viewModel: SubscriptionPlansViewModel,
    isBillingSetupFinished: MutableState<Boolean>,
) {
    // Keyed on Unit, so collection starts once when this enters composition, survives
    // recompositions and is cancelled when it leaves.
    LaunchedEffect(key1 = Unit) {
        // asFlow turns this LiveData into a Flow, so the current value, if one is set, is emitted
        // first when collection starts.
        viewModel.billingSetupStateFlow
            .asFlow()
            .collectLatest { it.render(isBillingSetupFinished = isBillingSetupFinished) }
    }
}
