/*
 * Shows the book matcher screen with two actions: scanning a page, which may open billing instead,
 * and opening the book list. The fragment is subscribed to the default EventBus only between
 * onResume and onPause. A static helper lets outside code trigger the scan action by clicking its
 * button.
 */
package de.selvivo.android.module.bookmatcher

import de.selvivo.android.hew.R
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.hew.databinding.FragmentBookmatcherBinding
import de.selvivo.android.module.bookmatcher.scanpage.ScanPageActivity
import de.selvivo.android.ui.BaseAppFragment
import org.greenrobot.eventbus.EventBus

class BookMatcherFragment : BaseAppFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentBookmatcherBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)
        binding.scanAction.setOnClickListener {
            if (!isPaymentOnHold) {
                val prefs = this.prefs
                // When the current user's counter is 5 or more and there is no access, billing
                // opens instead of the scanner. A count of 4 still starts the scanner, and nothing
                // happens at all while payment is on hold.
                if (prefs.getScannedPagesCounter(SelvivoApplication.instance.getCurrentUser()?.uId) >= 5 && !hasAccess) {
                    mediatorActions.openBilling(Bundle().apply {
                        putInt("free_trial_on_demand_view_state", 5)
                    })
                } else
                    startActivity(Intent(activity, ScanPageActivity::class.java))
            }
        }
        binding.bookAction.setOnClickListener {
            startActivity(Intent(activity, BookListActivity::class.java))
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    companion object {
        /** The scan button's click (app.clicks.NavigationClickListener kind 4). */
        @JvmStatic
        fun onScanBarcodeClicked(fragment: BookMatcherFragment) {
            fragment.requireView().findViewById<View>(R.id.scan_action).performClick()
        }
    }
}
