/*
 * Routes a dialog click by type: 0 dismisses the dialog and finishes a SummaryNoteActivity, 1
 * passes the dialog to the reset handler, and anything else invokes a PlanAction.
 */
package de.selvivo.android.app.presentation.videolecture.summary

import android.content.DialogInterface
import de.selvivo.android.app.presentation.billing.plans.PlanAction
import de.selvivo.android.module.home.ResetPeldaToDeckFragment

// type selects which dialog action is run on target
class DialogOnClickListener(
        val target: Any,
        val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (type) {
            // A target of the wrong class for its type throws ClassCastException at this cast.
            0 -> (target as SummaryNoteActivity).let {
                di.dismiss()
                it.finish()
            }
            1 -> ResetPeldaToDeckFragment.onResetConfirmed(target as ResetPeldaToDeckFragment, di)
            else -> (target as PlanAction).invoke()
        }
    }
}
