package de.selvivo.android.ui

import android.content.DialogInterface
import de.selvivo.android.app.presentation.billing.plans.PlanAction

/**
 * Runs the already-owned dialog's action when the dialog closes (RequestedOrientationActivity.showAlreadyOwnedDialog).
 */
class AlreadyOwnedDismissListener(private val action: PlanAction) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        action.invoke()
    }
}
