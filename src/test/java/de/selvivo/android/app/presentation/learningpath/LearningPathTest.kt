/*
 * Exercises the learning paths: the catalog and its filter chips, a path's steps and the screens
 * their items start, the final exam's quiz and result, the study planner's due dates, and a SCORM
 * module in a web view. Every test starts at catalog(), which also stores the controller so
 * closeCatalog can take the screen down afterwards and let its posted work run. The tap helper
 * waits for a text before clicking it, and nextStartedScreen and launchStarted pick up the screens
 * those taps start. Dialog and popup helpers find the form or menu that shows last.
 */
package de.selvivo.android.app.presentation.learningpath

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import java.net.HttpURLConnection
import java.net.URL
import de.selvivo.android.SeededUser
import de.selvivo.android.app.presentation.learningpath.navigation.LPCatalogActivity
import de.selvivo.android.clickComposeText
import de.selvivo.android.composeTap
import de.selvivo.android.hew.R
import java.text.DateFormat
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import de.selvivo.android.dao.model.qbank.QbankItem
import de.selvivo.android.module.medicalcourse.CourseActivity
import de.selvivo.android.app.presentation.conceptpages.ConceptPageActivity
import de.selvivo.android.app.presentation.home.BookmatcherActivity
import de.selvivo.android.module.qbank.ExamPrepActivity
import de.selvivo.android.module.qbank.QOTDWebviewActivity
import de.selvivo.android.module.qbank.model.QbankUrlType
import de.selvivo.android.launchStarted
import de.selvivo.android.module.lecture.quiz.QuizActivity
import de.selvivo.android.module.lecture.quiz.QuizOverviewActivity
import de.selvivo.android.nextStartedScreen
import de.selvivo.android.shownTexts
import android.widget.TextView
import de.selvivo.android.popupWindows
import de.selvivo.android.runMainUntil
import de.selvivo.android.webViewOn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The learning paths: the catalogs at the API stand-in, a path's steps and their items, its place in the study planner. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp-mdpi")
class LearningPathTest {

    @get:Rule
    val seed = SeededUser()

    /**
     * A text counts as shown when composeTap finds something to tap for it.
     */
    private fun shows(screen: View, text: String) = composeTap(screen, text) != null

    /** Taps [text] once the screen shows it. */
    private fun tap(screen: View, text: String) {
        runMainUntil { shows(screen, text) }
        clickComposeText(screen, text)
    }

    /**
     * Set by catalog(); stays null when a test never opens the catalog, and closeCatalog then has
     * nothing to destroy.
     */
    private var catalogScreen: ActivityController<LPCatalogActivity>? = null

    /**
     * The screen goes with its test, and what its going posts runs: Compose's main dispatcher waits for the frame it
     * asked for, so a frame that the next test's main looper dropped would leave that test's screens unstarted.
     */
    @After
    fun closeCatalog() {
        // Runs the lifecycle in its order, pause, stop, destroy; the ?. chain skips it all when no
        // catalog was built.
        catalogScreen?.pause()?.stop()?.destroy()
        // idleFor advances the main looper's clock by a second, so work posted with a delay up to
        // then runs too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun catalog(): View {
        // Kidney essentials showing is taken as the sign that the catalog has loaded.
        val screen = Robolectric.buildActivity(LPCatalogActivity::class.java).setup().also { catalogScreen = it }.get().window.decorView
        runMainUntil { shows(screen, "Kidney essentials") }
        return screen
    }

    @Test
    fun theCatalogListsTheAvailablePathsAndItsChipsFilterThem() {
        val screen = catalog()
        // Both specialty chips and the cardiology paths must show before the filter is applied.
        listOf("Cardiology", "The heart in four weeks", "Heart sounds", "Nephrology").forEach { runMainUntil { shows(screen, it) } }
        clickComposeText(screen, "Nephrology")
        // Choosing Nephrology drops the cardiology paths; the wait covers the first, and the
        // second must be gone by then as well.
        runMainUntil { !shows(screen, "The heart in four weeks") }
        assertFalse(shows(screen, "Heart sounds"))
    }

    @Test
    fun aPathOpensItsFirstStepNotDoneWhoseInstructionIsMarkedDoneAndWhoseCourseOpens() {
        val screen = catalog()
        tap(screen, "The heart in four weeks")
        listOf("Anatomy", "Physiology", "Your progress").forEach { runMainUntil { shows(screen, it) } }
        tap(screen, "Start")
        tap(screen, "Mark as done")
        runMainUntil { shows(screen, "Done") }
        // Continue opens the step's course, whose uid travels as a string extra.
        clickComposeText(screen, "Continue")
        val course = nextStartedScreen()
        assertEquals(CourseActivity::class.java.name, course.component!!.className)
        assertEquals("101", course.getStringExtra("arg_course_uid"))
    }

    @Test
    fun anInstructionsLinksOpenTheConceptPagesTheBookMatcherAndExamPreparation() {
        val screen = catalog()
        tap(screen, "The heart in four weeks")
        tap(screen, "Start")
        // Each pair is a link's text and the activity it must start; the links are tried one after
        // another on the same step's page.
        mapOf("The heart's concept pages" to ConceptPageActivity::class.java, "Find your textbook's pages" to BookmatcherActivity::class.java,
            "Prepare for the exam" to ExamPrepActivity::class.java).forEach { (link, opened) ->
            tap(screen, link)
            assertEquals(opened.name, nextStartedScreen().component!!.className)
        }
    }

    @Test
    fun aQuizStepOpensItsTestAtTheQuestionBank() {
        val screen = catalog()
        tap(screen, "Heart sounds")
        tap(screen, "Listening")
        // The quiz item shows its title and a progress of none of 12 questions done, matched with
        // its trailing space.
        runMainUntil { shows(screen, "Heart sounds quiz") && shows(screen, "0/12 ") }
        tap(screen, "Start")
        val test = nextStartedScreen()
        assertEquals(QOTDWebviewActivity::class.java.name, test.component!!.className)
        // The question bank screen gets the create-attempt URL type and the quiz item, whose url
        // is the create path built on the quiz's slug.
        assertEquals(QbankUrlType.CREATE_ATTEMPT_SLUG, test.getSerializableExtra("extra_qbank_type_url"))
        assertEquals("/qbank/test/create/heart-sounds-quiz", (test.getSerializableExtra("extra_qbank") as QbankItem).url)
    }

    @Test
    fun aPathsFinalExamOpensWithItsQuestionsAndItsSavedAnswersGiveTheResult() {
        val screen = catalog()
        tap(screen, "The heart in four weeks")
        tap(screen, "Final exam")
        tap(screen, "Start exam")
        // The exam's overview is launched from the started intent; its question count shows once
        // the exam has loaded.
        val exam = launchStarted(nextStartedScreen(), QuizOverviewActivity::class.java)
        runMainUntil { "2 questions" in shownTexts(exam.window.decorView) }
        exam.findViewById<View>(R.id.action_cta).performClick()
        val quiz = launchStarted(nextStartedScreen(), QuizActivity::class.java)
        // pick clicks the answer among the container's touchable text views whose text matches
        // exactly; first throws when no such answer shows.
        val pick: (String) -> Unit = { text -> quiz.findViewById<View>(R.id.container).touchables.first { it is TextView && it.text == text }.performClick() }
        runMainUntil { "How many chambers does the heart have?" in shownTexts(quiz.window.decorView) }
        // The shown quiz takes the app's events (a 401's log-out, maintenance), as each screen does while it shows.
        assertTrue(EventBus.getDefault().isRegistered(quiz))
        pick("Four")
        quiz.findViewById<View>(R.id.action_cta).performClick()
        runMainUntil { "Which valves lie between the atria and the ventricles?" in shownTexts(quiz.window.decorView) }
        // The second question takes two answers, both picked before the next tap sends them.
        listOf("Mitral valve", "Tricuspid valve").forEach(pick)
        quiz.findViewById<View>(R.id.action_cta).performClick()
        // The quiz finishes itself once the last answers are sent.
        runMainUntil { quiz.isFinishing }

        // A new overview built from the exam's own intent loads the attempt afresh, so its result
        // comes from the saved answers: both questions right give 100% and Passed.
        val result = Robolectric.buildActivity(QuizOverviewActivity::class.java, exam.intent).setup().get()
        runMainUntil { "100% correct answers" in shownTexts(result.window.decorView) }
        assertEquals("Passed", result.findViewById<TextView>(R.id.exam_status_view).text.toString())
    }

    /** The form of the dialog that shows. */
    private fun form(): View {
        // Robolectric's list of shown dialogs keeps dialogs that have closed, so the last one
        // still showing is taken.
        runMainUntil { ShadowDialog.getShownDialogs().any { it.isShowing } }
        return ShadowDialog.getShownDialogs().last { it.isShowing }.window!!.decorView
    }

    /** Picks [date] in the date picker that [field] of [form] opens, and saves the form. */
    private fun saveDueDate(form: View, field: String, date: LocalDate) {
        tap(form, field)
        // DatePickerDialog counts months from zero, so a LocalDate's monthValue is lowered by one:
        // a date in July, monthValue 7, is set as month 6.
        runMainUntil { ShadowDialog.getLatestDialog() is DatePickerDialog }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(date.year, date.monthValue - 1, date.dayOfMonth) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The field's label leaves the form once a date is picked, which shows the pick took
        // effect before Save is tapped.
        runMainUntil { !shows(form, field) }
        tap(form, "Save")
    }

    /** The path's card's entry [item] of its options menu. */
    private fun option(screen: View, item: String) {
        tap(screen, "Learning path options")
        // The options open in a popup window; once any popup shows the item, the first popup is
        // clicked on it.
        runMainUntil { popupWindows().any { shows(it, item) } }
        clickComposeText(popupWindows().first(), item)
    }

    /** The card's due date: the end of [date]. */
    private fun due(date: LocalDate) = "Due: " + DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        .format(Date.from(date.atTime(23, 59).atZone(ZoneId.systemDefault()).toInstant()))

    @Test
    fun aPathGoesIntoTheStudyPlannerWithADueDateThatChangesAndLeavesIt() {
        val screen = catalog()
        // Due dates one and two weeks ahead lie in the future whatever day the test runs.
        val first = LocalDate.now().plusDays(7)
        val second = first.plusDays(7)
        tap(screen, "Add to study planner")
        saveDueDate(form(), "Select a due date", first)
        // The card shows the due date as the end of the picked day, formatted in the default
        // locale and time zone the way due() builds it.
        runMainUntil { shows(screen, "Active (1)") && shows(screen, due(first)) }

        option(screen, "Edit due date")
        // The edit form's date field is labelled with the current due date in long format, so it
        // is found by that text.
        saveDueDate(form(), DateFormat.getDateInstance(DateFormat.LONG).format(Date.from(first.atStartOfDay(ZoneId.systemDefault()).toInstant())), second)
        runMainUntil { shows(screen, due(second)) }

        option(screen, "Remove from study planner")
        // Removing asks for confirmation in a further dialog, whose button this taps.
        tap(form(), "REMOVE SELF ASSIGNED TASK")
        runMainUntil { shows(screen, "Active (0)") }
    }

    @Test
    fun aStepsScormModuleOpensTheModulesPageAtTheLearningSite() {
        val screen = catalog()
        tap(screen, "The heart in four weeks")
        tap(screen, "Physiology")
        runMainUntil { shows(screen, "The cardiac cycle, step by step") }
        tap(screen, "Start")
        runMainUntil { webViewOn(screen)?.let { shadowOf(it).lastLoadedUrl } != null }
        val address = shadowOf(webViewOn(screen)!!).lastLoadedUrl
        assertTrue(address, address.startsWith(RuntimeEnvironment.getApplication().getString(R.string.web_base_url)))
        // The page's address holds a fragment naming the module and the close address the page
        // goes to when done.
        assertTrue(address, "#/scorm-course/34?return=close-webview" in address)

        // The page runs in the user's session. Its Finish link reports the module done (fetched here as the page
        // would: Robolectric's web view runs no page), then the page goes to its close address, and the step shows it done.
        val base = RuntimeEnvironment.getApplication().getString(R.string.web_base_url)
        // The learning site's cookie in the web view's CookieManager carries the user's session,
        // sent along with the completion call.
        val session = CookieManager.getInstance().getCookie(base)
        assertTrue(session, (URL(base + "scorm-course/34/complete").openConnection() as HttpURLConnection)
            .apply { setRequestProperty("Cookie", session) }.responseCode == 200)
        val page = webViewOn(screen)!!
        // Calls the client in the order a running page would cause: the module page finishing,
        // then the navigation to the close address.
        shadowOf(page).webViewClient.onPageFinished(page, address)
        shadowOf(page).webViewClient.doUpdateVisitedHistory(page, base + "close-webview", false)
        // The finished step offers Go to module instead of Start.
        runMainUntil { shows(screen, "The cardiac cycle, step by step") && shows(screen, "Go to module") }
    }
}
