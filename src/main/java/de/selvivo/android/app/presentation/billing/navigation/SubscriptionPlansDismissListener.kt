package de.selvivo.android.app.presentation.billing.navigation

import android.app.Activity
import android.content.DialogInterface

/**
 * Finishes the activity with [Activity.RESULT_OK] once the success dialog is dismissed.
 */
class SubscriptionPlansDismissListener(private val activity: SubscriptionPlansActivity) : DialogInterface.OnDismissListener {
    /**
     * Every way of closing the dialog ends here, including back press and touching outside, so
     * each one counts as success.
     */
    override fun onDismiss(dialog: DialogInterface?) {
        activity.apply {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
