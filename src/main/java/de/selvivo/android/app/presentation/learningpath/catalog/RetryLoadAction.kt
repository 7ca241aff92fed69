/*
 * A retry callback that asks the view model to load data again and then sets noInternet to false,
 * in that order.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState

internal class RetryLoadAction(
    private val viewModel: LPCatalogViewModel,
    private val activity: ComponentActivity,
    private val noInternet: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        viewModel.loadData(activity)
        noInternet.value = false
    }
}
