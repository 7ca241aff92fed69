/*
 * Answers quizzes through their screens: a lecture's quiz, then a course's final exam. pick taps
 * the answer with the matching text, and a button then submits it. The lecture quiz reports each
 * answer in its three-count header and a snackbar, while the exam moves straight on. The exam's
 * result is read from a rebuilt overview screen.
 */
package de.selvivo.android.module.lecture.quiz

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import de.selvivo.android.hew.R
import de.selvivo.android.launchStarted
import de.selvivo.android.lectureQuizPage
import de.selvivo.android.module.medicalcourse.CourseActivity
import de.selvivo.android.nextStartedScreen
import de.selvivo.android.SeededUser
import de.selvivo.android.runMainUntil
import de.selvivo.android.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The quizzes of the seed's user, against the API stand-in with tools/seed.json. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class QuizTest {

    @get:Rule
    val seed = SeededUser()

    /** Picks the answer that shows [text] on the quiz's question. */
    private fun pick(quiz: Activity, text: String) {
        // Only touchable TextViews inside the container are matched, by exact text, and first
        // throws NoSuchElementException when no answer shows that text.
        quiz.findViewById<View>(R.id.container).let { container ->
            container.touchables.first { it is TextView && it.text == text }.performClick()
        }
    }

    @Test
    fun aLecturesQuizIsAnsweredAndRatedAndTheOverviewShowsTheAnswers() {
        val lecture = lectureQuizPage("0 of 2 answered")
        assertEquals("Start quiz", lecture.findViewById<TextView>(R.id.review_due_questions_cta).text)
        lecture.findViewById<View>(R.id.review_due_questions_cta).performClick()
        val quiz = launchStarted(nextStartedScreen(), QuizActivity::class.java)
        // Reads memorized, due today and unanswered, in that order, fresh on each call.
        val header = { listOf(R.id.memorized_count_textview, R.id.due_today_count_textview, R.id.unanswered_count_textview).map { quiz.findViewById<TextView>(it).text.toString() } }
        runMainUntil { "How many chambers does the heart have?" in shownTexts(quiz.window.decorView) }
        // Submitting stays disabled until an answer is picked.
        assertFalse(quiz.findViewById<View>(R.id.right_button).isEnabled)

        pick(quiz, "Four")
        quiz.findViewById<View>(R.id.right_button).performClick()
        // One right answer moves a question from unanswered to memorized, giving 1, 0, 1.
        runMainUntil { header() == listOf("1", "0", "1") }
        assertEquals("Right answer! It comes back in 7 days.", quiz.findViewById<TextView>(R.id.snackbar_text).text.toString())
        // Once answered, each answer's explanation can be opened.
        assertTrue(quiz.findViewById<View>(R.id.explanationView).isShown)
        assertEquals("Show explanation", quiz.findViewById<TextView>(R.id.action_explanation).text.toString())

        // Half of the right answers is a wrong one.
        quiz.findViewById<View>(R.id.action_cta).performClick()
        runMainUntil { "Which valves lie between the atria and the ventricles?" in shownTexts(quiz.window.decorView) }
        pick(quiz, "Mitral valve")
        quiz.findViewById<View>(R.id.right_button).performClick()
        // The wrong answer lands in due today and nothing is left unanswered, giving 1, 1, 0.
        runMainUntil { header() == listOf("1", "1", "0") }

        // One memorized of two: half right.
        lectureQuizPage("50%")
    }

    @Test
    fun aCoursesFinalExamIsAnsweredAndItsResultComesFromTheStandIn() {
        val course = Robolectric.buildActivity(CourseActivity::class.java, Intent().putExtra("arg_course_uid", "101")).setup().get()
        runMainUntil { course.findViewById<View>(R.id.action_exam)?.isShown == true }
        course.findViewById<View>(R.id.action_exam).performClick()
        val exam = launchStarted(nextStartedScreen(), QuizOverviewActivity::class.java)
        runMainUntil { "2 questions" in shownTexts(exam.window.decorView) }

        exam.findViewById<View>(R.id.action_cta).performClick()
        val quiz = launchStarted(nextStartedScreen(), QuizActivity::class.java)
        runMainUntil { "How many chambers does the heart have?" in shownTexts(quiz.window.decorView) }
        pick(quiz, "Four")
        // The exam submits with action_cta; right_button is not used here.
        quiz.findViewById<View>(R.id.action_cta).performClick()
        // An exam shows no answer's feedback: the next question follows at once.
        runMainUntil { "Which valves lie between the atria and the ventricles?" in shownTexts(quiz.window.decorView) }
        pick(quiz, "Mitral valve")
        quiz.findViewById<View>(R.id.action_cta).performClick()
        // Submitting the last question closes the quiz.
        runMainUntil { quiz.isFinishing }

        // One of two right is below the pass mark of 60%.
        val result = Robolectric.buildActivity(QuizOverviewActivity::class.java, exam.intent).setup().get()
        runMainUntil { "50% correct answers" in shownTexts(result.window.decorView) }
        // One of two right is 50%, under the 60% mark, so the status reads Not passed.
        assertEquals(listOf("Not passed", "You need 60% to pass"), listOf(R.id.exam_status_view, R.id.exam_percentages_threshold_view).map { result.findViewById<TextView>(it).text.toString() })
    }
}
