/*
 * Checks the notes list against the seeded notes, edits one note, deletes another by saving it
 * blank, and reopens the screen to see both changes kept. A second test opens a note's print page
 * and the lesson of a note whose lecture is free. The helpers wait for rows, dialogs and buttons
 * before acting, since each appears only after data loads or a click is handled.
 */
package de.selvivo.android.app.presentation.home.notes

import android.view.View
import android.webkit.WebView
import de.selvivo.android.app.presentation.videolecture.VideoLectureActivity
import de.selvivo.android.clickComposeText
import de.selvivo.android.composeTap
import de.selvivo.android.composeType
import de.selvivo.android.hew.R
import de.selvivo.android.launchStarted
import de.selvivo.android.nextStartedScreen
import de.selvivo.android.rowShowing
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

/** The seed user's notes (on lectures 1012 and 1021), against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NotesTest {

    @get:Rule
    val seed = SeededUser()

    /**
     * Opens a new notes screen and returns it once the Coronary arteries row shows, which is taken
     * as the sign that the list has loaded.
     */
    private fun openNotes() = Robolectric.buildActivity(NotesActivity::class.java).setup().get().also { notes ->
        runMainUntil { rowShowing(notes.window.decorView, "Coronary arteries") != null }
    }

    /** Opens the edit dialog of the note on [lecture], gives it [text] and saves it. */
    private fun edit(notes: NotesActivity, lecture: String, text: String) {
        // Expects the row to be shown already; the tests open the screen through openNotes first.
        rowShowing(notes.window.decorView, lecture)!!.findViewById<View>(R.id.buttonEdit).performClick()
        runMainUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        // Typing is retried until composeType reports success, as the dialog's field may not be
        // composed yet.
        runMainUntil { composeType(dialog, "Note", text) }
        // A blank text offers Delete instead of Save, so the button label is picked the same way;
        // a single space counts as blank.
        val button = notes.getString(if (text.isBlank()) R.string.action_context_delete else R.string.action_save)
        runMainUntil { composeTap(dialog, button) != null }
        clickComposeText(dialog, button)
    }

    @Test
    fun theNotesOfEveryLectureComeFromTheStandInAndANoteIsEditedAndDeleted() {
        val notes = openNotes()
        assertEquals("Sinus node sets the pace.", rowShowing(notes.window.decorView, "The cardiac cycle")!!.findViewById<android.widget.TextView>(R.id.note_text).text.toString())

        edit(notes, "Coronary arteries", "LAD: front wall and septum.")
        runMainUntil { "LAD: front wall and septum." in shownTexts(notes.window.decorView) }
        // A note saved blank is deleted.
        edit(notes, "The cardiac cycle", " ")
        runMainUntil { rowShowing(notes.window.decorView, "The cardiac cycle") == null }

        // A second screen loads the list anew, so the saved text and the removed row must hold
        // there as well.
        val again = openNotes()
        assertTrue("LAD: front wall and septum." in shownTexts(again.window.decorView))
        assertTrue(rowShowing(again.window.decorView, "The cardiac cycle") == null)
    }

    @Test
    fun aNotePrintsFromItsPageAndOpensItsLesson() {
        val notes = openNotes()
        val row = rowShowing(notes.window.decorView, "Coronary arteries")!!
        row.findViewById<View>(R.id.buttonPrint).performClick()
        val print = launchStarted(nextStartedScreen(), PrintNotesWebViewActivity::class.java)
        // The print page's address carries the note's id.
        assertEquals("http://localhost:8089/notes/511/print", shadowOf(print.findViewById<WebView>(R.id.webview)).lastLoadedUrl)

        // Only a lesson the user may open is offered: lecture 1012 is not free, 1021 is.
        assertTrue(!row.findViewById<View>(R.id.buttonGoToLesson).isShown)
        rowShowing(notes.window.decorView, "The cardiac cycle")!!.findViewById<View>(R.id.buttonGoToLesson).performClick()
        val lesson = nextStartedScreen()
        assertEquals(VideoLectureActivity::class.java.name, lesson.component!!.className)
        // The lesson is passed by uid, the lecture number prefixed with l_.
        assertEquals("l_1021", lesson.getStringExtra("arg_lecture_uid"))
    }
}
