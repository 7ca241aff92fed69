/*
 * Covers the question bank: the question-of-the-day link, choosing a qbank and opening its custom
 * tests, the retry view when the server is stopped, and exam preparation's qbank card. Web pages
 * are checked through the WebView shadow's last loaded URL. A kept qbank choice is checked by
 * building a second QbankActivity, which opens on what the first one stored.
 */
package de.selvivo.android.module.qbank

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import de.selvivo.android.hew.R
import de.selvivo.android.launchStarted
import de.selvivo.android.module.autologin.AutoLoginActivity
import de.selvivo.android.module.home.HomeMedActivity
import de.selvivo.android.nextStartedScreen
import de.selvivo.android.rowShowing
import de.selvivo.android.SeededUser
import de.selvivo.android.runMainUntil
import de.selvivo.android.shownTexts
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The question bank of the seed's user, against the API stand-in with tools/seed.json. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class QbankTest {

    @get:Rule
    val seed = SeededUser()

    @Test
    fun theQuestionOfTheDaysLinkOpensItsPageFromTheStandIn() {
        // A push message's link opens the app with the question of the day as its entity.
        Robolectric.buildActivity(AutoLoginActivity::class.java, Intent().putExtra("deeplink.entity", "qotd")).setup()
        // Auto-login starts home first, and the question-of-the-day page is then taken as the next
        // start, so the two launches must keep this order.
        launchStarted(nextStartedScreen(), HomeMedActivity::class.java)
        val qotd = launchStarted(nextStartedScreen(), QOTDWebviewActivity::class.java)

        val page = shadowOf(qotd.findViewById<WebView>(R.id.qbank_webview)).lastLoadedUrl
        assertEquals(qotd.getString(R.string.api_base_url) + "question-of-the-day", page)
        // readText fetches the page from the server on the test thread, so the page's content is
        // checked as well as its address.
        assertTrue("Which heart valve has only two cusps?" in URL(page).readText())
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp-xhdpi") // the qbank's cards, all on one screen
    fun aChosenQbankShowsItsPerformanceAndPreviousTestsAndItsCustomTestCardOpensTheTestConfigurator() {
        // No qbank is chosen on this device yet: the screen lists the stand-in's qbanks to choose from.
        val first = Robolectric.buildActivity(QbankActivity::class.java).setup().get()
        runMainUntil { rowShowing(first.window.decorView, "Cardiology question bank") != null }
        rowShowing(first.window.decorView, "Cardiology question bank")!!.performClick()
        runMainUntil { "Valves and murmurs" in shownTexts(first.window.decorView) }

        // The choice is kept: the screen opens on the chosen qbank, with its latest attempt from the stand-in.
        val qbank = Robolectric.buildActivity(QbankActivity::class.java).setup().get()
        runMainUntil { "Valves and murmurs" in shownTexts(qbank.window.decorView) && "40 of 120 questions answered" in shownTexts(qbank.window.decorView) }
        val customTests = rowShowing(qbank.window.decorView, qbank.getString(R.string.title_custom_tests))!!
        customTests.findViewById<View>(R.id.action_button).performClick()
        val configurator = launchStarted(nextStartedScreen(), QOTDWebviewActivity::class.java)
        assertEquals("https://qbank.example/mobile/qbank/configurator#/qbank/31",
            shadowOf(configurator.findViewById<WebView>(R.id.qbank_webview)).lastLoadedUrl)
    }

    @Test
    fun qbanksTheServerDoesNotAnswerLeaveTheRetryView() {
        // The server is stopped before the screen is built, so its requests fail from the start.
        seed.server.stop()
        val qbank = Robolectric.buildActivity(QbankActivity::class.java).setup().get()
        runMainUntil { qbank.findViewById<View>(R.id.no_internet_connection)?.isShown == true }
    }

    @Test
    fun examPreparationsQuestionBankCardOpensTheQuestionBank() {
        val prep = Robolectric.buildActivity(ExamPrepActivity::class.java).setup().get()
        // The screen holds a single fragment, and single throws if it holds none or more than one.
        // That fragment's child fragments are the cards, found by their tags.
        val cards = prep.supportFragmentManager.fragments.single().childFragmentManager
        assertEquals(prep.getString(R.string.exam_prep_action_lp), cards.findFragmentByTag("learningPath")!!.requireView().findViewById<TextView>(R.id.action_button).text)

        cards.findFragmentByTag("qbank")!!.requireView().findViewById<View>(R.id.action_button).performClick()
        launchStarted(nextStartedScreen(), QbankActivity::class.java)
    }
}
