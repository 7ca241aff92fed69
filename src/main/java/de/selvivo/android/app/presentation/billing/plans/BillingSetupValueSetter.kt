/*
 * Copies each emitted billing-setup flag into the given Compose state.
 */
package de.selvivo.android.app.presentation.billing.plans

import androidx.compose.runtime.MutableState

internal fun Boolean.render(isBillingSetupFinished: MutableState<Boolean>) {
    isBillingSetupFinished.value = this
}
