package de.selvivo.android.ui

import android.content.DialogInterface
import de.selvivo.android.app.presentation.billing.plans.PlanAction

/**
 * Runs the already-owned dialog's action on its OK button; the dialog then closes, which runs it through AlreadyOwnedDismissListener as well.
 */
class AlreadyOwnedOkListener(private val action: PlanAction) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        action.invoke()
    }
}
