/*
 * Searches the seeded content from the search screen and checks the hits by kind, a question hit
 * opening its quiz, the suggestions while typing, the courses tab's empty state, a card's show
 * more after a card above it goes, and a query after the screen is recreated. search() sets the
 * query and fires the keyboard's search action, the way the screen gets a submitted query. Rows,
 * result lists and tabs are found by walking the view tree for the text or type they show.
 */
package de.selvivo.android.app.presentation.search

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import de.selvivo.android.hew.R
import de.selvivo.android.launchStarted
import de.selvivo.android.module.home.HomeMedActivity
import de.selvivo.android.module.lecture.quiz.QuizActivity
import de.selvivo.android.nextStartedScreen
import de.selvivo.android.rowShowing
import de.selvivo.android.SeededUser
import de.selvivo.android.runMainUntil
import de.selvivo.android.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Search over the seed's courses, lectures and quiz questions, at the API stand-in's search gateway. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp-mdpi")
class SearchTest {

    @get:Rule
    val seed = SeededUser()

    @Before
    fun setUp() {
        // Search opens over home (its spaced repetition card's search button), which keeps the app's Realm open.
        Robolectric.buildActivity(HomeMedActivity::class.java).setup()
    }

    /** The search screen, with [term] searched as the keyboard's search action sends it. */
    private fun search(term: String): SearchActivity {
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        // search_src_text is the text field of the appcompat search view; setting its text and
        // sending IME_ACTION_SEARCH submits the query.
        search.findViewById<TextView>(androidx.appcompat.R.id.search_src_text).run {
            text = term
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        return search
    }

    @Test
    fun aQueryShowsTheHitsByKindAndAQuestionHitOpensTheQuestion() {
        val search = search("heart")
        // Both a course title and a question must show before the question is tapped.
        runMainUntil {
            listOf("Anatomy of the heart", "How many chambers does the heart have?").all { it in shownTexts(search.window.decorView) }
        }
        // The innermost row that shows the question: the All tab's page, its questions card, the question's row.
        val row = generateSequence(rowShowing(search.window.decorView, "How many chambers does the heart have?")) {
            // Each step looks inside the row found before, and the sequence stops at the first
            // null, so last() gives the deepest row that shows the text.
            rowShowing(it, "How many chambers does the heart have?")
        }.last()
        // Tapping the question's row opens the quiz screen on that question, which shows its
        // answers.
        row.performClick()
        val question = launchStarted(nextStartedScreen(), QuizActivity::class.java)
        runMainUntil { listOf("Two", "Four").all { it in shownTexts(question.window.decorView) } }
    }

    @Test
    fun eachCourseHitShowsInItsOwnRow() {
        val search = search("heart")
        // lists collects every RecyclerView with the results id anywhere in the tree, depth first,
        // since tab pages and cards can each hold one.
        fun lists(view: View): List<RecyclerView> = if (view is RecyclerView && view.id == R.id.search_results_recycler) listOf(view)
            else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { lists(group.getChildAt(it)) } }.orEmpty()
        // Both course titles must be rows of the same list, each on a row of its own.
        runMainUntil { lists(search.window.decorView).any { list -> listOf("Anatomy of the heart", "Cardiac physiology").all { rowShowing(list, it) != null } } }
    }

    @Test
    fun typingGivesTheSearchFieldTheTitlesThatHoldTheTextAsSuggestions() {
        val search = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val field = search.findViewById<AutoCompleteTextView>(androidx.appcompat.R.id.search_src_text)
        // Typing without submitting fills the field's suggestion adapter.
        field.setText("cardiac")
        runMainUntil { (field.adapter?.count ?: 0) > 0 }
        // The suggestions are the titles that hold the typed text regardless of case, in this
        // order.
        assertEquals(listOf("Cardiac physiology", "The cardiac cycle", "Cardiac output"), (0 until field.adapter.count).map { field.adapter.getItem(it) })
    }

    @Test
    fun aQueryThatFindsNoCourseShowsTheCoursesTabsEmptyState() {
        val search = search("xyzzy")
        // tabs returns the first TabLayout in the tree, depth first, or null when there is none.
        fun tabs(view: View): TabLayout? = view as? TabLayout ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { tabs(group.getChildAt(it)) } }
        // Tab index 1 is taken as the courses tab, whose empty state names the searched term.
        tabs(search.window.decorView)!!.getTabAt(1)!!.select()
        runMainUntil { search.getString(R.string.no_results_for_searhCriteria_found, "xyzzy") in shownTexts(search.window.decorView) }
    }

    @Test
    fun aCardsShowMoreOpensItsOwnTabAfterAnEmptySectionAboveItIsRemoved() {
        val search = search("coronary")
        // No course holds the term, so the courses card goes and the lectures card moves to the top.
        runMainUntil { "Coronary arteries" in shownTexts(search.window.decorView) && search.getString(R.string.title_card_video_courses) !in shownTexts(search.findViewById(R.id.search_pager)) }
        // The lectures card is the row that shows its label; its show more button is tapped.
        rowShowing(search.findViewById(R.id.search_pager), search.getString(R.string.label_lectures))!!.findViewById<View>(R.id.show_more_button).performClick()
        // Show more moves the pager to the lectures' own page, index 2, although the card now sits
        // first.
        runMainUntil { search.findViewById<ViewPager2>(R.id.search_pager).currentItem == 2 }
    }

    @Test
    fun afterTheScreenIsRecreatedAQueryStillReachesTheShownTabs() {
        // The screen is recreated before any query, so the query must reach the tabs of the new
        // instance.
        val controller = Robolectric.buildActivity(SearchActivity::class.java).setup()
        controller.recreate()
        val search = controller.get()
        search.findViewById<TextView>(androidx.appcompat.R.id.search_src_text).run {
            text = "heart"
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        runMainUntil { "Anatomy of the heart" in shownTexts(search.window.decorView) }
    }
}
