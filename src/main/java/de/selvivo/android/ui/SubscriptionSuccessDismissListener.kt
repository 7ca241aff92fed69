package de.selvivo.android.ui

import android.content.DialogInterface
import de.selvivo.android.app.presentation.billing.plans.PlanAction

/**
 * Closes what is left of the subscription-success dialog's loading on the activity and runs the dialog's action
 * when the dialog closes (RequestedOrientationActivity.showSubscriptionSuccessDialog).
 */
class SubscriptionSuccessDismissListener(private val action: PlanAction, private val activity: RequestedOrientationActivity) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.dismissLoading()
        action.invoke()
    }
}
