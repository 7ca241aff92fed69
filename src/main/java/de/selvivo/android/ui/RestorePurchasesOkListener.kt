package de.selvivo.android.ui

import android.content.DialogInterface
import de.selvivo.android.app.presentation.billing.plans.PlanAction

/**
 * Runs the restore-purchases dialog's action on its OK button; the dialog then closes, which runs it through RestorePurchasesDismissListener as well.
 */
class RestorePurchasesOkListener(private val action: PlanAction) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        action.invoke()
    }
}
