package de.selvivo.android.module.spaced_repetition

import android.view.View
import android.widget.TextView
import apiserver.ApiStandIn
import de.selvivo.android.hew.R
import de.selvivo.android.launchStarted
import de.selvivo.android.logInSeedUser
import de.selvivo.android.module.lecture.quiz.QuizActivity
import de.selvivo.android.nextStartedScreen
import de.selvivo.android.runMainUntil
import de.selvivo.android.serveSeed
import de.selvivo.android.shownTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The spaced repetition deck of the seed's user, against the API stand-in with tools/seed.json. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PeldaToTest {

    private lateinit var server: ApiStandIn

    @Before
    fun setUp() {
        server = serveSeed()
        logInSeedUser()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun theDecksOpenQuestionsComeFromTheStandInAndAnAnswerCountsAsMemorized() {
        val deck = Robolectric.buildActivity(PeldaToActivity::class.java).setup().get()
        runMainUntil { deck.findViewById<TextView>(R.id.review_due_questions_cta)?.text == "Start quiz" }
        deck.findViewById<View>(R.id.review_due_questions_cta).performClick()
        val quiz = launchStarted(nextStartedScreen(), QuizActivity::class.java)
        runMainUntil { "How many chambers does the heart have?" in shownTexts(quiz.window.decorView) }

        quiz.findViewById<View>(R.id.container).touchables.first { it is TextView && it.text == "Four" }.performClick()
        quiz.findViewById<View>(R.id.right_button).performClick()
        runMainUntil { quiz.findViewById<TextView>(R.id.memorized_count_textview).text == "1" }
        assertEquals("1", quiz.findViewById<TextView>(R.id.unanswered_count_textview).text)
    }
}
