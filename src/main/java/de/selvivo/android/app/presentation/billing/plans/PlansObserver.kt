/*
 * Converts the view model's plans LiveData to a flow and passes every emitted list back through
 * renderPlans.
 */
package de.selvivo.android.app.presentation.billing.plans

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.collectLatest

@Composable
internal fun PlansObserver(viewModel: SubscriptionPlansViewModel) {
    // The Unit key starts collection once on entering composition and cancels it on leaving.
    LaunchedEffect(key1 = Unit) {
        viewModel.plansStateFlow
            .asFlow()
            .collectLatest { it.renderPlans(viewModel = viewModel) }
    }
}
