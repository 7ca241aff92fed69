/*
 * Drives the spaced repetition screens under Robolectric, with a seed that is edited before each
 * test. The tests cover the deck screen's counts and charts, choosing a curriculum from the menu's
 * picker dialog, answering a due question wrong and opening its lecture's video preview, taking
 * one question out of the deck, and resetting the whole deck. Screens started from another are
 * picked up through nextStartedScreen and launchStarted, and each check on text goes through
 * shownTexts of a view tree. The fixed screen size in @Config sets how many list rows exist as
 * child views, which clickRow depends on.
 */
package de.selvivo.android.module.spaced_repetition

import android.view.View
import android.widget.AbsListView
import android.widget.TextView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.BarDataSet
import de.selvivo.android.hew.R
import de.selvivo.android.launchStarted
import de.selvivo.android.lectureQuizPage
import de.selvivo.android.module.home.PeldaToResetDeskActivity
import de.selvivo.android.module.lecture.quiz.QuizActivity
import de.selvivo.android.nextStartedScreen
import de.selvivo.android.SeededUser
import de.selvivo.android.runMainUntil
import de.selvivo.android.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/**
 * The spaced repetition deck of the seed's user, with both of lecture 1011's questions due and its course in the
 * Physiology phase, against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PeldaToTest {

    /**
     * The seed's JSON is edited as plain text. A quizAnswers array with two state 0 entries for
     * user 1001, questions 9101 and 9102, is put before qbankTests, and course 101's phase goes
     * from 0 to 1. String.replace matches the exact text, indentation and newline included, so a
     * seed formatted otherwise is left unchanged with no error.
     */
    @get:Rule
    val seed = SeededUser { it.replace("\"qbankTests\": [", "\"quizAnswers\": [{\"user\": \"1001\", \"question\": 9101, \"state\": 0}, " +
            "{\"user\": \"1001\", \"question\": 9102, \"state\": 0}],\n  \"qbankTests\": [")
            .replace("\"id\": 101,\n      \"phase\": 0,", "\"id\": 101,\n      \"phase\": 1,") }

    /** Clicks the row of [list] that shows [text], once it shows. */
    private fun clickRow(list: AbsListView, text: String) {
        // An AbsListView has child views only for the rows laid out on screen, so a row scrolled
        // out of view is never found here. The condition is rechecked until the text shows in one
        // of them.
        runMainUntil { (0 until list.childCount).any { text in shownTexts(list.getChildAt(it)) } }
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { text in shownTexts(it) }
        // performItemClick takes the row's adapter position and id, not its child index; the two
        // differ once the list has scrolled.
        list.performItemClick(row, list.getPositionForView(row), list.getItemIdAtPosition(list.getPositionForView(row)))
    }

    @Test
    fun theDecksCardsCountItsQuestionsAndTheDueCardsButtonReviewsThem() {
        val deck = Robolectric.buildActivity(PeldaToActivity::class.java).setup().get()
        runMainUntil { listOf(R.id.layout_fragment_total_due, R.id.layout_fragment_total_deck, R.id.layout_fragment_questions_answered).all { deck.findViewById<View>(it).isShown } }
        // Both due counts read 2, one for each question the seed edit adds an answer for.
        assertEquals(listOf("2", "2"), listOf(R.id.questions_for_today, R.id.due).map { deck.findViewById<TextView>(it).text.toString() })
        // Both questions in the deck, never answered right; neither answered lately, of four spans of days.
        assertEquals("2", deck.findViewById<TextView>(R.id.total_deck_size).text.toString())
        assertEquals(2f, (deck.findViewById<BarChart>(R.id.bar_chart).data.getDataSetByIndex(0) as BarDataSet).values[0].y)
        assertEquals(4, deck.findViewById<LineChart>(R.id.line_chart).data.getDataSetByIndex(0).entryCount)
        assertTrue(!deck.findViewById<View>(R.id.layout_fragment_video_content).isShown)
        // The classic overview's counts stay hidden beside the cards.
        assertTrue(!deck.findViewById<View>(R.id.answered_count_textview).isShown)

        deck.findViewById<View>(R.id.spaced_repetion_review_due_button).performClick()
        val quiz = launchStarted(nextStartedScreen(), QuizActivity::class.java)
        runMainUntil { "How many chambers does the heart have?" in shownTexts(quiz.window.decorView) }
    }

    @Test
    fun choosingACurriculumShowsItsDeckWithItsCoursesProgress() {
        val deck = Robolectric.buildActivity(PeldaToActivity::class.java).setup().get()
        runMainUntil { deck.findViewById<View>(R.id.layout_fragment_total_deck).isShown }
        shadowOf(deck).clickMenuItem(R.id.action_curriculum_picker_course_sr)
        runMainUntil { ShadowDialog.getLatestDialog() != null }
        val picker = ShadowDialog.getLatestDialog().findViewById<AbsListView>(R.id.list_view)
        // Both levels are clicked in the same list view: after "Preclinical", the picker lists
        // that phase's entries, among them "Physiology".
        clickRow(picker, "Preclinical")
        clickRow(picker, "Physiology")

        runMainUntil { "Anatomy of the heart" in shownTexts(deck.findViewById(R.id.layout_fragment_video_content)) }
        // The chip joins the two chosen levels with " - ".
        assertEquals("Preclinical - Physiology", deck.findViewById<TextView>(R.id.chip_selected_phase).text.toString())
    }

    @Test
    fun aQuestionsLectureOpensInTheVideoPreviewAndPlays() {
        val deck = Robolectric.buildActivity(PeldaToActivity::class.java).setup().get()
        runMainUntil { deck.findViewById<View>(R.id.layout_fragment_total_due)?.isShown == true }
        deck.findViewById<View>(R.id.spaced_repetion_review_due_button).performClick()
        val quiz = launchStarted(nextStartedScreen(), QuizActivity::class.java)
        runMainUntil { "Four" in shownTexts(quiz.window.decorView) }
        quiz.findViewById<View>(R.id.container).touchables.first { it is TextView && it.text == "Four" }.performClick()
        quiz.findViewById<View>(R.id.wrong_button).performClick()
        runMainUntil { quiz.findViewById<View>(R.id.button_watch_related_video).isShown }

        quiz.findViewById<View>(R.id.button_watch_related_video).performClick()
        val preview = launchStarted(nextStartedScreen(), PeldaToVideoPreviewActivity::class.java)
        // The preview is checked only once its player reaches STATE_READY, so the asserted media
        // item has been prepared.
        runMainUntil { preview.findViewById<PlayerView>(R.id.player_view)?.player?.playbackState == Player.STATE_READY }
        assertEquals("http://localhost:8089/media/1011/360p", preview.findViewById<PlayerView>(R.id.player_view).player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        preview.onBackPressedDispatcher.onBackPressed()
        // The back press goes through onBackPressedDispatcher, so any callbacks the preview
        // registers run first; the test requires that they end in finishing it.
        assertTrue(preview.isFinishing)
    }

    @Test
    fun aDueQuestionTakenOutOfTheDeckGivesWayToTheNext() {
        lectureQuizPage("Due today (2)").findViewById<View>(R.id.due_questions_cta).performClick()
        val quiz = launchStarted(nextStartedScreen(), QuizActivity::class.java)
        runMainUntil { "How many chambers does the heart have?" in shownTexts(quiz.window.decorView) }

        shadowOf(quiz).clickMenuItem(R.id.action_settings_sp)
        // The reset item of the popup is chosen by calling the popup's own click listener.
        // button1, the dialog's positive button, then confirms it.
        ShadowPopupMenu.getLatestPopupMenu().let { shadowOf(it).onMenuItemClickListener.onMenuItemClick(it.menu.findItem(R.id.reset)) }
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        runMainUntil { "Which valves lie between the atria and the ventricles?" in shownTexts(quiz.window.decorView) }
        // The question taken out must be gone from the screen, not merely followed by the other
        // one.
        assertTrue("How many chambers does the heart have?" !in shownTexts(quiz.window.decorView))
        // The deck's total due counts the other question alone.
        val deck = Robolectric.buildActivity(PeldaToActivity::class.java).setup().get()
        // A fresh deck screen counts what is left due: of the two due questions, one was taken
        // out, so 2 − 1 = 1.
        runMainUntil { deck.findViewById<TextView>(R.id.questions_for_today)?.text?.toString() == "1" }
    }

    @Test
    fun resettingTheDeckOpensEveryQuestionAgain() {
        val reset = Robolectric.buildActivity(PeldaToResetDeskActivity::class.java).setup().get()
        assertEquals("Reset", reset.findViewById<TextView>(R.id.action_reset_desk).text.toString())
        // The reset is confirmed through the dialog's positive button, and the wait below ends
        // once the reset screen finishes.
        reset.findViewById<View>(R.id.action_reset_desk).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        runMainUntil { reset.isFinishing }

        // After the reset, the quiz page reads "0 of 2 answered", with both questions counting as
        // unanswered again.
        lectureQuizPage("0 of 2 answered")
    }
}
