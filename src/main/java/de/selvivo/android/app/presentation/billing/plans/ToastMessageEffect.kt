/*
 * Collects messages from a flow built over the view model's toastMessage and shows each non-empty
 * one as a short toast on the plans activity, suspending while it collects.
 */
package de.selvivo.android.app.presentation.billing.plans

import android.widget.Toast
import de.selvivo.android.app.presentation.billing.navigation.SubscriptionPlansActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.e_2

internal class ToastMessageEffect(
    private val viewModel: SubscriptionPlansViewModel,
    private val activity: SubscriptionPlansActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        e_2.f(viewModel.toastMessage)
            .collectLatest { message ->
                if (!message.isNullOrEmpty()) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                }
            }
    }
}
