package de.selvivo.android.module.bookmarks

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import de.selvivo.android.hew.R
import de.selvivo.android.module.bookmarks.selection.MultipleBookmarkSelectionListActivity
import de.selvivo.android.module.home.HomeMedActivity
import de.selvivo.android.rowShowing
import de.selvivo.android.SeededUser
import de.selvivo.android.runMainUntil
import de.selvivo.android.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The seed user's bookmark lists (Exam revision: course 101, lectures 1012 and 1021; Watch later: lecture 1022), against
 * the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BookmarksTest {

    @get:Rule
    val seed = SeededUser()

    @Before
    fun setUp() {
        // The bookmark screens open over home, as the app's screens all do (home keeps the app's Realm open, on which
        // their queries run).
        Robolectric.buildActivity(HomeMedActivity::class.java).setup()
    }

    /** The first text field under [view]. */
    private fun field(view: View): EditText? = if (view is EditText) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { field(group.getChildAt(it)) } }

    /** Types [text] into the latest dialog's field and confirms it. */
    private fun answerDialog(text: String) {
        val dialog = ShadowDialog.getLatestDialog()
        field(dialog.window!!.decorView)!!.setText(text)
        dialog.findViewById<View>(android.R.id.button1).performClick()
    }

    /** The row of [text], once the screen has loaded which lists hold the item (as a user waits for it). */
    private fun loaded(selection: MultipleBookmarkSelectionListActivity, text: String): View {
        runMainUntil { rowShowing(selection.window.decorView, text) != null && selection.findViewById<View>(R.id.progress).visibility == View.GONE }
        val settled = System.currentTimeMillis() + 1500
        runMainUntil { System.currentTimeMillis() > settled }
        return rowShowing(selection.window.decorView, text)!!
    }

    /**
     * The bookmark list [title]'s screen, as a row of the bookmarks screen opens it (for a user with a licence, which the
     * seed's has not), once that screen has shown its lists.
     */
    private fun openList(id: Int, title: String): BookmarkListActivity {
        val lists = Robolectric.buildActivity(BookmarksActivity::class.java).setup().get()
        runMainUntil { title in shownTexts(lists.window.decorView) }
        return Robolectric.buildActivity(BookmarkListActivity::class.java, Intent().putExtra("bookmark", id)).setup().get()
    }

    @Test
    fun theListsComeFromTheStandInAndAListOpensWithItsContentAndIsRenamedAndDeleted() {
        val list = openList(1, "Exam revision")
        runMainUntil { listOf("Anatomy of the heart", "Coronary arteries", "The cardiac cycle").all { it in shownTexts(list.window.decorView) } }
        // Course 101's two lectures, 10 and 12 minutes long, with 9 questions.
        runMainUntil { listOf("22:00 min / 2 videos", "9 questions").all { it in shownTexts(list.window.decorView) } }
        shadowOf(list).clickMenuItem(R.id.rename)
        answerDialog("Finals")
        runMainUntil { list.supportActionBar?.title == "Finals" }

        shadowOf(list).clickMenuItem(R.id.delete)
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        runMainUntil { list.isFinishing }
        val after = Robolectric.buildActivity(BookmarksActivity::class.java).setup().get()
        runMainUntil { "Watch later" in shownTexts(after.window.decorView) }
        assertTrue("Finals" !in shownTexts(after.window.decorView))
    }

    @Test
    fun aLectureIsPutIntoANewListAndTakenOutOfIt() {
        val choose = { Robolectric.buildActivity(MultipleBookmarkSelectionListActivity::class.java,
            Intent().putExtra("bookmarkedItemId", 1011).putExtra("scope", "lectures")).setup().get() }
        var selection = choose()
        runMainUntil { rowShowing(selection.window.decorView, "Watch later") != null }
        selection.findViewById<View>(R.id.action_add_bookmark_list).performClick()
        answerDialog("Cardiology")

        loaded(selection, "Cardiology").performClick()
        runMainUntil { selection.isFinishing }
        var list = openList(4, "Cardiology")
        runMainUntil { "Chambers and valves" in shownTexts(list.window.decorView) }

        selection = choose()
        loaded(selection, "Cardiology").performClick()
        runMainUntil { selection.isFinishing }
        list = openList(4, "Cardiology")
        runMainUntil { list.findViewById<View>(R.id.no_courses)?.isShown == true }
        assertEquals(false, "Chambers and valves" in shownTexts(list.window.decorView))
    }
}
