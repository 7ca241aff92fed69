package de.selvivo.android.module.spaced_repetition

import android.view.View
import android.widget.TextView
import apiserver.ApiStandIn
import de.selvivo.android.hew.R
import de.selvivo.android.launchStarted
import de.selvivo.android.lectureQuizPage
import de.selvivo.android.logInSeedUser
import de.selvivo.android.module.home.PeldaToResetDeskActivity
import de.selvivo.android.module.lecture.quiz.QuizActivity
import de.selvivo.android.nextStartedScreen
import de.selvivo.android.runMainUntil
import de.selvivo.android.serveSeed
import de.selvivo.android.shownTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** The spaced repetition deck of the seed's user, with both of lecture 1011's questions due, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PeldaToTest {

    private lateinit var server: ApiStandIn

    @Before
    fun setUp() {
        server = serveSeed { it.replace("\"qbankTests\": [", "\"quizAnswers\": [{\"user\": \"1001\", \"question\": 9101, \"state\": 0}, " +
            "{\"user\": \"1001\", \"question\": 9102, \"state\": 0}],\n  \"qbankTests\": [") }
        logInSeedUser()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun theDecksDueCardCountsTheDueQuestionsAndItsButtonReviewsThem() {
        val deck = Robolectric.buildActivity(PeldaToActivity::class.java).setup().get()
        runMainUntil { deck.findViewById<View>(R.id.layout_fragment_total_due)?.isShown == true }
        assertEquals(listOf("2", "2"), listOf(R.id.questions_for_today, R.id.due).map { deck.findViewById<TextView>(it).text.toString() })

        deck.findViewById<View>(R.id.spaced_repetion_review_due_button).performClick()
        val quiz = launchStarted(nextStartedScreen(), QuizActivity::class.java)
        runMainUntil { "How many chambers does the heart have?" in shownTexts(quiz.window.decorView) }
    }

    @Test
    fun aDueQuestionTakenOutOfTheDeckGivesWayToTheNext() {
        lectureQuizPage("Due today (2)").findViewById<View>(R.id.due_questions_cta).performClick()
        val quiz = launchStarted(nextStartedScreen(), QuizActivity::class.java)
        runMainUntil { "How many chambers does the heart have?" in shownTexts(quiz.window.decorView) }

        shadowOf(quiz).clickMenuItem(R.id.action_settings_sp)
        ShadowPopupMenu.getLatestPopupMenu().let { shadowOf(it).onMenuItemClickListener.onMenuItemClick(it.menu.findItem(R.id.reset)) }
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        runMainUntil { "Which valves lie between the atria and the ventricles?" in shownTexts(quiz.window.decorView) }
        assertTrue("How many chambers does the heart have?" !in shownTexts(quiz.window.decorView))
    }

    @Test
    fun resettingTheDeckOpensEveryQuestionAgain() {
        val reset = Robolectric.buildActivity(PeldaToResetDeskActivity::class.java).setup().get()
        reset.findViewById<View>(R.id.action_reset_desk).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        runMainUntil { reset.isFinishing }

        lectureQuizPage("0 of 2 answered")
    }
}
