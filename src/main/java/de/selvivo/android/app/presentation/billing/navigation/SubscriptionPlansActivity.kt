/*
 * Shows the subscription navigation graph full screen, starting at the route passed in
 * EXTRA_START_DESTINATION or else at the graph's default, and offers a one-time success dialog.
 * Confirming the dialog runs the caller's action and then dismisses it. Any dismissal goes through
 * SubscriptionPlansDismissListener, which sets RESULT_OK and finishes this activity.
 */
package de.selvivo.android.app.presentation.billing.navigation

import android.app.AlertDialog
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity

class SubscriptionPlansActivity : RequestedOrientationActivity() {

    private var successDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            Surface(modifier = Modifier.fillMaxSize()) {
                // Without the extra, the graph opens on the premium benefits route;
                // PaymentOnHoldActivity passes the plans route here to skip it.
                if (intent.hasExtra("EXTRA_START_DESTINATION")) {
                    val startRoute = "${intent.getStringExtra("EXTRA_START_DESTINATION")}"
                    SubscriptionNavGraph(startDestination = startRoute)
                } else {
                    SubscriptionNavGraph()
                }
            }
        }
    }

    //region dialogs

    fun showSuccessDialog(action: () -> Unit) {
        // Only one dialog exists at a time: while one is stored, later calls are ignored,
        // including the action they pass.
        if (successDialog != null) return
        val title = getString(R.string.dialog_title_subcription_success)
        val message = getString(R.string.dialog_content_subscription_success)

        successDialog = AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.response_got_it) { _, _ -> dismissSuccessDialog(action) }
            .setOnDismissListener(SubscriptionPlansDismissListener(this))
            .show()
    }

    /**
     * The action runs before dismiss(), and dismiss() fires the dismiss listener, which finishes
     * the activity. Clearing the field afterwards lets a later call build a new dialog.
     */
    fun dismissSuccessDialog(action: () -> Unit) {
        action()
        successDialog?.dismiss()
        successDialog = null
    }


    //endregion

    companion object {
        /**
         * 0 is the same value as Activity.RESULT_CANCELED.
         */
        const val NO_RESULT = 0
    }

}
