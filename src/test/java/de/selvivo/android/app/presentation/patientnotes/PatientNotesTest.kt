/*
 * Opens the patient notes list, opens an existing note's form, and runs a new note through adding,
 * editing and deleting. Rows are found by the clerkship they show, and the form is the primary
 * fragment of the screen's navigation host, so it is looked up again after each navigation. The
 * toolbar and the rows' overflow menus are driven through Robolectric's shadows rather than real
 * touches, and each step waits for the list or form to show the expected text.
 */
package de.selvivo.android.app.presentation.patientnotes

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import de.selvivo.android.hew.R
import de.selvivo.android.rowShowing
import de.selvivo.android.SeededUser
import de.selvivo.android.runMainUntil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

/** The seed user's patient notes (Internal Medicine, 2024-05-14; Surgery, 2024-06-02), against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PatientNotesTest {

    @get:Rule
    val seed = SeededUser()

    /** Picks [item] of the overflow menu of the row that shows [clerkship]. */
    private fun rowMenu(notes: PatientNotesActivity, clerkship: String, item: Int) {
        // The overflow button opens a popup menu; its item is chosen by calling the menu's click
        // listener directly with that item, as a touch on it would.
        rowShowing(notes.window.decorView, clerkship)!!.findViewById<View>(R.id.card_header_button_overflow).performClick()
        ShadowPopupMenu.getLatestPopupMenu().let { shadowOf(it).onMenuItemClickListener.onMenuItemClick(it.menu.findItem(item)) }
    }

    /** The note's form, once the screen shows it. */
    private fun form(notes: PatientNotesActivity): View {
        // The navigation host's child fragment manager holds the current destination, and its
        // primary navigation fragment is the one showing.
        val host = notes.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        // Waits until the form fragment is the current destination and has its view; while another
        // fragment is current the as? cast gives null and the wait goes on.
        runMainUntil { (host.primaryNavigationFragment as? PatientNoteDataFragment)?.view != null }
        return host.primaryNavigationFragment!!.requireView()
    }

    @Test
    fun aTappedPatientNoteOpensItsForm() {
        val notes = Robolectric.buildActivity(PatientNotesActivity::class.java).setup().get()
        runMainUntil { rowShowing(notes.window.decorView, "Surgery") != null }
        rowShowing(notes.window.decorView, "Surgery")!!.performClick()
        val form = form(notes)
        // The form fills its fields after it opens, so the stored text is waited for rather than
        // read at once.
        runMainUntil { form.findViewById<EditText>(R.id.notes).text.toString() == "Appendectomy assisted, uneventful." }
    }

    @Test
    fun aPatientNoteIsAddedWithItsPickedDateEditedAndDeleted() {
        val notes = Robolectric.buildActivity(PatientNotesActivity::class.java).setup().get()
        runMainUntil { rowShowing(notes.window.decorView, "Internal Medicine") != null && rowShowing(notes.window.decorView, "Surgery") != null }

        // The toolbar item opens an empty form for a new note.
        shadowOf(notes).clickMenuItem(R.id.patientNoteDataFragment)
        var form = form(notes)
        // Passing false keeps the field from filtering and opening its dropdown for the set text.
        form.findViewById<AutoCompleteTextView>(R.id.clerkship).setText("Pediatrics", false)
        form.findViewById<View>(R.id.date).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).run {
            // DatePickerDialog months count from zero, so month 6 is the seventh month, shown
            // below as July.
            updateDate(2024, 6, 15)
            getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        }
        // The date field shows the picked date with the month written out.
        runMainUntil { form.findViewById<EditText>(R.id.date).text.toString() == "July 15, 2024" }
        form.findViewById<EditText>(R.id.notes).setText("Fever for three days.")
        form.findViewById<EditText>(R.id.procedure_2_history_findings).setText("Murmur at apex")
        // Saving returns to the list, where the new note's row shows under its clerkship.
        shadowOf(notes).clickMenuItem(R.id.save)
        runMainUntil { rowShowing(notes.window.decorView, "Pediatrics") != null }
        assertEquals("July 15, 2024", rowShowing(notes.window.decorView, "Pediatrics")!!.findViewById<TextView>(R.id.date).text.toString())

        rowMenu(notes, "Pediatrics", R.id.edit)
        // Editing opens a new form fragment, so the form's view is looked up again.
        form = form(notes)
        runMainUntil { form.findViewById<EditText>(R.id.notes).text.toString() == "Fever for three days." }
        // The date and the second procedure's findings come back unchanged when the saved note is
        // opened again.
        assertEquals("July 15, 2024", form.findViewById<EditText>(R.id.date).text.toString())
        assertEquals("Murmur at apex", form.findViewById<EditText>(R.id.procedure_2_history_findings).text.toString())
        form.findViewById<AutoCompleteTextView>(R.id.clerkship).setText("Neurology", false)
        shadowOf(notes).clickMenuItem(R.id.save)
        runMainUntil { rowShowing(notes.window.decorView, "Neurology") != null }

        rowMenu(notes, "Neurology", R.id.delete)
        // Deleting asks for confirmation; its positive button removes the note and its row.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        runMainUntil { rowShowing(notes.window.decorView, "Neurology") == null }
    }
}
