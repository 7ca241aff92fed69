/*
 * Routes a View click to one of four handlers chosen by the integer code given at construction.
 * The stored host and argument are cast to the types that code expects. Code 0 opens a
 * subscription page, and the other codes pass the cast pair to functions on other classes.
 */
package de.selvivo.android.app.presentation.billing.onhold

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Button
import app.catalog2.PhaseSelectorAdapter
import de.selvivo.android.model.Catalog
import de.selvivo.android.model.User
import de.selvivo.android.module.freetrial.FreeTrialOnDemandFragment
import de.selvivo.android.module.home.HomeCardsAdapter

// Shared click listener; the type selects which host/argument pair handles the click.
class OnHoldClickListener(
    private val host: Any,
    private val clickListenerType: Int,
    private val clickedView: Any
) : View.OnClickListener {

    /**
     * The clicked view passed in is ignored; only the host and argument fixed at construction are
     * used.
     */
    override fun onClick(view: View?) {
        // Every value other than 0, 1 or 2 takes the catalog branch, so a wrong code or mismatched
        // argument throws ClassCastException only when clicked.
        when (clickListenerType) {
            0 -> {
                val activity = host as PaymentOnHoldActivity
                // Matching is exact and case-sensitive, so "Google" falls through to the web page.
                val type = clickedView as String
                Log.d("PaymentOnHoldActivity", "Restore membership clicked.")
                // Subscriptions are managed in the store they were bought in; everything else goes to the web account
                val uri = Uri.parse(
                    when (type) {
                        "google" -> "https://play.google.com/store/account/subscriptions"
                        "apple" -> "https://apps.apple.com/account/subscriptions"
                        else -> "https://billing.example/#/subscription/premium-and-bills"
                    }
                )
                // ACTION_VIEW lets the system choose which installed app opens the URI.
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
            1 -> FreeTrialOnDemandFragment.grantFreeTrial(host as FreeTrialOnDemandFragment, clickedView as Button)
            2 -> HomeCardsAdapter.removeContinueLecture(host as HomeCardsAdapter, clickedView as User)
            else -> PhaseSelectorAdapter.onItemClicked(host as Catalog, clickedView as PhaseSelectorAdapter)
        }
    }
}
