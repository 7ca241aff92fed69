/*
 * Drives the subscription plans screen from its free trial button to the plan list, then through a
 * purchase and a restore that both end without a paid state, and finally opens the terms of use.
 * Each step waits for its text to show before tapping, because the screen fills in after the plans
 * and prices arrive. The en-rUS qualifier fixes the locale to US English, the language the tapped
 * texts and prices are matched in.
 */
package de.selvivo.android.app.presentation.billing

import android.view.View
import android.widget.TextView
import app.core2.AppPreferences
import de.selvivo.android.SeededUser
import de.selvivo.android.app.presentation.billing.navigation.SubscriptionPlansActivity
import de.selvivo.android.clickComposeText
import de.selvivo.android.composeTap
import de.selvivo.android.hew.R
import de.selvivo.android.module.settings.WebViewActivity
import de.selvivo.android.nextStartedActivity
import de.selvivo.android.runMainUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The subscription plans: the API stand-in's plans, offered as the store stand-in's products, which sells nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS")
class SubscriptionPlansTest {

    @get:Rule
    val seed = SeededUser()

    @Test
    fun thePlansAreOfferedAtTheStoresPricesAndNeitherAPurchaseNorARestoreMakesTheUserPaid() {
        val screen = Robolectric.buildActivity(SubscriptionPlansActivity::class.java).setup().get().window.decorView
        runMainUntil { composeTap(screen, "Start your free trial") != null }
        clickComposeText(screen, "Start your free trial")
        // Waits for the higher price to show; the lower price and the Yearly label are then
        // expected on screen at once.
        runMainUntil { composeTap(screen, "179.99 USD") != null }
        assertNotNull(composeTap(screen, "19.99 USD"))
        assertNotNull(composeTap(screen, "Yearly"))

        val app = RuntimeEnvironment.getApplication()
        // Reads the message of the latest dialog only while it shows; otherwise the text is null
        // and toString on it yields the string "null", so the waits below keep polling instead of
        // failing.
        val message = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(android.R.id.message)?.text.toString() }
        // The store takes the purchase of the chosen plan and answers it unpaid (cancelled): the screen's failure dialog.
        clickComposeText(screen, "Continue")
        runMainUntil { message() == app.getString(R.string.dialog_content_subcription_fail_nonrecoverable) }
        // button2 is the dialog's negative button; closing the failure dialog lets the restore tap
        // reach the screen.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button2).performClick()
        clickComposeText(screen, "Restore purchases")
        runMainUntil { message() == app.getString(R.string.message_restore_purchases) }
        // Koin's global container hands out the same AppPreferences the app reads, so this checks
        // that neither the cancelled purchase nor the restore set the free trial or subscription
        // flag.
        assertFalse(GlobalContext.get().get<AppPreferences>().hasFreeTrialOrSubscription())

        ShadowDialog.getLatestDialog().dismiss()
        clickComposeText(screen, "Terms of use")
        // The terms link starts a separate activity rather than showing inside this screen.
        val terms = nextStartedActivity()
        assertEquals(WebViewActivity::class.java.name, terms.component!!.className)
    }
}
