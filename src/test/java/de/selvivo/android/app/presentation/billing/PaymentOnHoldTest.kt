/*
 * Drives the home screen for a seeded user whose access level is switched to past-due premium. It
 * then follows the started screens: the on-hold activity must show its message, and its restore
 * button must start a viewing intent for the billing page.
 */
package de.selvivo.android.app.presentation.billing

import android.content.Intent
import android.view.View
import android.widget.TextView
import de.selvivo.android.SeededUser
import de.selvivo.android.app.presentation.billing.onhold.PaymentOnHoldActivity
import de.selvivo.android.hew.R
import de.selvivo.android.launchStarted
import de.selvivo.android.module.home.HomeMedActivity
import de.selvivo.android.nextStartedActivity
import de.selvivo.android.nextStartedScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A subscription whose payment is on hold: the seed's user's access level at the API stand-in says so. */
@RunWith(RobolectricTestRunner::class)
class PaymentOnHoldTest {

    @get:Rule
    val seed = SeededUser { it.replace("\"access_level\": \"trial_not_used\"", "\"access_level\": \"premium_active_past_due\"") }

    @Test
    fun homeShowsThePaymentOnHoldWhoseButtonOpensTheBillingPage() {
        // setup takes the activity through create, start and resume. During these steps it must
        // start the on-hold screen that nextStartedScreen picks up.
        Robolectric.buildActivity(HomeMedActivity::class.java, Intent()).setup()
        val onHold = launchStarted(nextStartedScreen(), PaymentOnHoldActivity::class.java)
        assertEquals(onHold.getString(R.string.on_hold_message_braintree), onHold.findViewById<TextView>(R.id.message_text).text.toString())

        onHold.findViewById<View>(R.id.action_restore_membership).performClick()
        val billing = nextStartedActivity()
        assertEquals(Intent.ACTION_VIEW, billing.action)
        assertEquals("https://learning.example/account/billing", billing.dataString)
    }
}
