/*
 * Builds SubscribedUserActivity with a next payment date and reads the message it shows.
 * messageFor returns the error_message text for a given date. The test compares that text with
 * string resources for a date long past and for one far ahead.
 */
package de.selvivo.android.module.payment

import android.content.Intent
import android.widget.TextView
import de.selvivo.android.SeededUser
import de.selvivo.android.hew.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** What a subscribed user sees (the screen the mediator opens for a subscribed user, with the next payment date). */
@RunWith(RobolectricTestRunner::class)
class SubscribedUserTest {

    @get:Rule
    val seed = SeededUser()

    private fun messageFor(nextPaymentDate: String): String {
        // The date goes in the next_payment_date extra as a year-month-day string.
        val intent = Intent(RuntimeEnvironment.getApplication(), SubscribedUserActivity::class.java).putExtra("next_payment_date", nextPaymentDate)
        return Robolectric.buildActivity(SubscribedUserActivity::class.java, intent).setup().get().findViewById<TextView>(R.id.error_message).text.toString()
    }

    @Test
    fun aPassedPaymentDateLocksTheContentAndAComingOneShowsTheSubscription() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(app.getString(R.string.text_subscribed_user_no_access), messageFor("2020-01-31"))
        assertEquals(app.getString(R.string.text_subscribed_user_error), messageFor("2099-01-31"))
    }
}
