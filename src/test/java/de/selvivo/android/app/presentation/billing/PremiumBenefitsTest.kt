package de.selvivo.android.app.presentation.billing

import de.selvivo.android.SeededUser
import de.selvivo.android.app.presentation.billing.navigation.SubscriptionPlansActivity
import de.selvivo.android.composeTap
import de.selvivo.android.hew.R
import de.selvivo.android.runMainUntil
import de.selvivo.android.webViewOn
import java.io.PrintStream
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The premium benefits: the offer the API stand-in makes the seed's user, who has not used the free trial, and its page. */
@RunWith(RobolectricTestRunner::class)
class PremiumBenefitsTest {

    @get:Rule
    val seed = SeededUser()

    @Test
    fun theBenefitsPageOffersTheFreeTrialTheUserHasNotUsedAskingForItOnce() {
        // The stand-in's log of the requests it answers (on System.err), kept while the screen opens.
        val requests = StringBuffer()
        val err = System.err
        System.setErr(object : PrintStream(err, true) { override fun println(x: String?) { requests.append(x).append('\n'); super.println(x) } })
        val screen = Robolectric.buildActivity(SubscriptionPlansActivity::class.java).setup().get().window.decorView
        runMainUntil { composeTap(screen, "Start your free trial") != null && webViewOn(screen)?.let { shadowOf(it).lastLoadedUrl } != null }
        val address = shadowOf(webViewOn(screen)!!).lastLoadedUrl
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.premium_benefits_url), address)
        // The page the web view shows (fetched here: Robolectric's web view loads nothing): the plans' headline.
        assertTrue(URL(address).readText().contains("<h1>Learn without limits</h1>"))
        System.setErr(err)
        assertEquals(1, requests.lines().count { it.startsWith("api: POST /sc/subscription/plans") })
    }
}
