package de.selvivo.android.ui

import android.content.DialogInterface
import de.selvivo.android.app.presentation.billing.plans.PlanAction

/**
 * Runs the subscription-failure dialog's action when the dialog closes (RequestedOrientationActivity.showSubscriptionFailDialog).
 */
class SubscriptionFailDismissListener(private val action: PlanAction) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        action.invoke()
    }
}
