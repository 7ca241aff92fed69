/*
 * Checks the two-level picker. A catalog is chosen, then a category and then its child, and the
 * picker closes with the choice stored in AppPreferences, read through Koin.
 */
package de.selvivo.android.module.structure

import app.core2.AppPreferences
import de.selvivo.android.SeededUser
import de.selvivo.android.rowShowing
import de.selvivo.android.runMainUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The catalog and category pickers, over the learning path catalogs at the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class CategoryPickerTest {

    @get:Rule
    val seed = SeededUser()

    @Test
    fun aCatalogThenACategoryAndItsChildArePickedAndTheChildIsKept() {
        val picker = Robolectric.buildActivity(PickerActivity::class.java).setup().get()
        val screen = picker.window.decorView
        // "Nephrology" appearing shows that the catalog list has loaded before "Cardiology" is
        // clicked in it.
        runMainUntil { rowShowing(screen, "Nephrology") != null }
        rowShowing(screen, "Cardiology")!!.performClick()
        runMainUntil { rowShowing(screen, "Heart sounds") != null }
        rowShowing(screen, "Heart sounds")!!.performClick()
        runMainUntil { rowShowing(screen, "Listening") != null }
        rowShowing(screen, "Listening")!!.performClick()

        assertTrue(picker.isFinishing)
        val settings = GlobalContext.get().get<AppPreferences>()
        // The picker finishes on the third click with no separate confirm, and the ids stored by
        // then are the ones checked.
        assertEquals(21, settings.selectedCatalog)
        assertEquals(2121, settings.selectedCategory)
    }
}
