/*
 * Tells a user whose payment is on hold what happened and offers ways out. Its text and help link
 * are chosen by which subscription manager is stored in AppPreferences. Restoring opens the in-app
 * plans screen for Google subscriptions or an external web page otherwise. Refreshing asks the
 * view model to act, and every state emission rechecks the stored access level, closing the screen
 * once it reads premium_active. Closing sets result 0.
 */
package de.selvivo.android.app.presentation.billing.onhold

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.ui.binding.PaymentOnHoldBinding
import de.selvivo.android.app.presentation.billing.navigation.BillingRoute
import de.selvivo.android.app.presentation.billing.navigation.SubscriptionPlansActivity
import de.selvivo.android.hew.R
import de.selvivo.android.ui.RequestedOrientationActivity
import org.koin.android.ext.android.inject
import app.core2.AppPreferences

class PaymentOnHoldActivity : RequestedOrientationActivity() {

    private val viewModel: PaymentOnHoldViewModel by inject()
    private val subscriptionState: AppPreferences by inject()
    private lateinit var binding: PaymentOnHoldBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PaymentOnHoldBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The emitted value itself is not read; each emission only serves as a cue to re-read
        // accessLevel from preferences.
        viewModel.state.observe(this) {
            // Close the screen once the subscription is active again.
            if (subscriptionState.accessLevel == "premium_active") {
                finish()
            }
        }

        // A stored manager is a precondition: the !! throws a NullPointerException when
        // getSubscriptionManager returns null, before any text or click handler is set.
        val manager = subscriptionState.getSubscriptionManager()!!
        // Unknown managers fall back to the Braintree text, the same fallback the help link uses
        // below.
        val message = when(manager) {
            "braintree" -> getString(R.string.on_hold_message_braintree)
            "google" -> getString(R.string.on_hold_message_google)
            "apple" -> getString(R.string.on_hold_message_apple)
            else -> getString(R.string.on_hold_message_braintree)
        }

        binding.apply {
            messageText.text = message
            actionRefresh.setOnClickListener { refreshUserDataAndUpdateState() }
            actionClose.setOnClickListener {
                // 0 equals Activity.RESULT_CANCELED.
                setResult(NO_RESULT)
                finish()
            }
            actionRestoreMembership.setOnClickListener {
                // Google subscriptions are restored in-app by starting the plans activity directly
                // at the plans route with request code 4. Every other manager opens the web URL
                // from the view model, and nothing happens when that URL is null.
                when(manager){
                    "google" -> startActivityForResult(
                        Intent(this@PaymentOnHoldActivity, SubscriptionPlansActivity::class.java)
                            .putExtra("EXTRA_START_DESTINATION", BillingRoute.SubscriptionPlansRoute.instance.route),
                        4
                    )
                    else -> viewModel.getWebControlUrl()?.let {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                    }
                }
            }
            // The help link uses the same manager-to-resource mapping as the message and resolves
            // the URL from string resources.
            checkWhatYouCanDoLink.setOnClickListener {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(when(manager) {
                    "braintree" -> R.string.actual_url_what_you_can_do_braintree
                    "google" -> R.string.actual_url_what_you_can_do_google
                    "apple" -> R.string.actual_url_what_you_can_do_apple
                    else -> R.string.actual_url_what_you_can_do_braintree
                }))))
            }
        }
    }

    /**
     * Logs the tap and then calls actionUserTrial. The expression's value is the Int returned by
     * Log.d, which the click listener ignores.
     */
    private fun refreshUserDataAndUpdateState() = Log.d("PaymentOnHoldActivity", "Refresh clicked.").also {
        viewModel.actionUserTrial()
    }

    companion object {
        const val NO_RESULT = 0
    }
}
