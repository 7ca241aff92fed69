/*
 * Shows the scan entry screen and limits scanning with a per-user page counter. Each tap on the
 * scan image raises the counter first. Once the counter reaches five without access, the tap shows
 * a dialog offering payments instead of opening the scanner. The companion functions let outside
 * callers trigger the tap or the payment action for a given fragment.
 */
package de.selvivo.android.module.bookmatcher

import app.ui.binding.NoBookPageResultsBinding

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.presentation.billing.benefits.UserEligibilityType
import de.selvivo.android.hew.R
import de.selvivo.android.module.bookmatcher.scanpage.ScanPageActivity
import de.selvivo.android.ui.BaseAppFragment

import java.util.Locale

class ScanEntryFragment : BaseAppFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ui = NoBookPageResultsBinding.inflate(inflater, container)

        ui.openScanSearchImage.setOnClickListener {
            val userId = SelvivoApplication.instance.getCurrentUser()?.uId
            // The increment runs before the check below, even for users with access. If the
            // counter starts at 0, taps one to four open the scanner and the fifth tap (counter 5)
            // shows the dialog, as does every later tap.
            prefs.incrementScannedPagesCounter(userId)

            // Without a subscription only a limited number of scans is allowed
            if (prefs.getScannedPagesCounter(userId) >= 5 && !hasAccess) {
                // Free-trial users get a start-trial label and everyone else a subscribe label;
                // the chosen text is lowercased with the default locale for the positive button.
                val buttonLabel = if (prefs.userEligibility == UserEligibilityType.FREE_TRIAL)
                    R.string.button_label_start_free_trial
                else
                    R.string.subscribe_now_button

                // The negative button only dismisses the dialog. The positive button opens
                // payments with an empty Bundle.
                AlertDialog.Builder(activity)
                    .setTitle(getString(R.string.scan_limit_title_temp))
                    .setMessage(getString(R.string.scan_limit_content_temp))
                    .setNegativeButton(getString(R.string.response_ok)) { dialog, _ -> dialog.dismiss() }
                    .setPositiveButton(getString(buttonLabel).lowercase(Locale.getDefault())) { _, _ ->
                        mediatorActions.openPayments(Bundle())
                    }
                    .show()
            } else {
                startActivity(Intent(activity, ScanPageActivity::class.java))
                // Closing the entry activity means Back from the scanner does not land on this
                // screen again.
                requireActivity().finish()
            }
        }

        return ui.root
    }

    companion object {
        /** The scan image's click (videolecture.NavigationClickListener kind 4). */
        @JvmStatic
        fun onScanClicked(fragment: ScanEntryFragment) {
            // requireView throws IllegalStateException when the fragment has no view, so this only
            // works between onCreateView and onDestroyView.
            fragment.requireView().findViewById<View>(R.id.open_scan_search_image_view).performClick()
        }

        /** The scan-limit dialog's positive button (DialogButtonListener case 1). */
        @JvmStatic
        fun onBookMatcherClick(fragment: ScanEntryFragment) {
            // Runs the same action as the dialog's positive button, but skips both the counter and
            // the dialog.
            fragment.mediatorActions.openPayments(Bundle())
        }
    }
}
