package de.selvivo.android.app.presentation.billing

import de.selvivo.android.SeededUser
import de.selvivo.android.app.presentation.billing.navigation.SubscriptionPlansActivity
import de.selvivo.android.composeTap
import de.selvivo.android.hew.R
import de.selvivo.android.runMainUntil
import de.selvivo.android.webViewOn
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
    fun theBenefitsPageOffersTheFreeTrialTheUserHasNotUsed() {
        val screen = Robolectric.buildActivity(SubscriptionPlansActivity::class.java).setup().get().window.decorView
        runMainUntil { composeTap(screen, "Start your free trial") != null && webViewOn(screen)?.let { shadowOf(it).lastLoadedUrl } != null }
        val address = shadowOf(webViewOn(screen)!!).lastLoadedUrl
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.premium_benefits_url), address)
        // The page the web view shows (fetched here: Robolectric's web view loads nothing): the plans' headline.
        assertTrue(URL(address).readText().contains("<h1>Learn without limits</h1>"))
    }
}
