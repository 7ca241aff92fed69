/*
 * Drives the book matcher through its screens under Robolectric. One helper goes from the book
 * button through the book list to the page keypad and returns the results screen. Another installs
 * a camera and feeds a photo to the scanner. Each step reads the intent the previous click started
 * and launches it as the expected activity, so clicks and launches must run in that order. The
 * tests then wait on the texts shown or on the scanner finishing.
 */
package de.selvivo.android.module.bookmatcher

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import de.selvivo.android.SeededUser
import de.selvivo.android.app.presentation.home.BookmatcherActivity
import de.selvivo.android.hew.R
import de.selvivo.android.installCamera
import de.selvivo.android.launchStarted
import de.selvivo.android.module.bookmatcher.scanpage.ScanPageActivity
import de.selvivo.android.nextStartedActivity
import de.selvivo.android.rowShowing
import de.selvivo.android.runMainUntil
import de.selvivo.android.shownTexts
import de.selvivo.android.takePhoto
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The book matcher: a book's page typed on the keypad, and a photographed page, lead to their lectures at the API stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp-mdpi")
class BookMatcherTest {

    @get:Rule
    val seed = SeededUser()

    /** From the book matcher's book button, through the book list, to [page] of the seed's first book typed on the keypad. */
    private fun enterPage(vararg digits: Int): BookPageSearchResultsActivity {
        // The click starts the book list, and nextStartedActivity must come after it because it
        // reads the intent that click started.
        Robolectric.buildActivity(BookmatcherActivity::class.java).setup().get().findViewById<View>(R.id.book_action).performClick()
        val list = launchStarted(nextStartedActivity(), BookListActivity::class.java)
        // The list fills after the screen is built, so the row is clicked only once runMainUntil
        // has seen it; the !! on the next line relies on this wait.
        runMainUntil { rowShowing(list.window.decorView, "Textbook of Medical Physiology") != null }
        rowShowing(list.window.decorView, "Textbook of Medical Physiology")!!.performClick()
        val entry = launchStarted(nextStartedActivity(), EnterBookPageActivity::class.java)
        // Index i holds the id of key i, so enterPage(4, 2) taps button4 and then button2; a digit
        // outside 0 to 9 throws IndexOutOfBoundsException.
        val keys = listOf(R.id.button0, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9)
        digits.forEach { entry.findViewById<View>(keys[it]).performClick() }
        entry.findViewById<View>(R.id.continue_button).performClick()
        return launchStarted(nextStartedActivity(), BookPageSearchResultsActivity::class.java)
    }

    /** The scanner, given [photo] by the camera app. */
    private fun scan(photo: ByteArray): ScanPageActivity {
        // The camera is installed before the scanner is set up, and takePhoto is handed the intent
        // the scanner started along with the photo bytes.
        installCamera()
        val scanner = Robolectric.buildActivity(ScanPageActivity::class.java).setup().get()
        takePhoto(scanner, nextStartedActivity(), photo)
        return scanner
    }

    @Test
    fun aPageTypedOnTheKeypadShowsItsLectures() {
        val results = enterPage(4, 2)
        runMainUntil { listOf("The cardiac cycle", "Cardiac output", "Glomerular filtration").all { it in shownTexts(results.window.decorView) } }
        assertTrue("Textbook of Medical Physiology" in shownTexts(results.window.decorView))
    }

    @Test
    fun aPageWithNoLecturesOffersTheScanner() {
        // Page 7 has no lectures, so the results screen holds a ScanEntryFragment in its
        // container, and that fragment's image opens the scanner.
        val results = enterPage(7)
        runMainUntil { results.supportFragmentManager.findFragmentById(R.id.fragment_container) is ScanEntryFragment }
        results.findViewById<View>(R.id.open_scan_search_image_view).performClick()
        assertEquals(ScanPageActivity::class.java.name, nextStartedActivity().component!!.className)
    }

    @Test
    fun aPhotographedPageLeadsToTheLecturesOfItsText() {
        scan(File("tools/materials/scan-page.png").readBytes())
        val results = launchStarted(nextStartedActivity(), ScanSearchResultsActivity::class.java)
        runMainUntil { shownTexts(results.window.decorView).containsAll(listOf("The cardiac cycle", "Cardiac output")) }
        // The photographed text matches two of the three lectures that page 42 lists, so the third
        // must stay absent.
        assertEquals(false, "Glomerular filtration" in shownTexts(results.window.decorView))
    }

    @Test
    fun aPhotoWithNoKnownTextClosesTheScanner() {
        // An 8 by 8 all-red PNG has no text to read. The quality of 100 is ignored for PNG, and
        // also returns the stream the bitmap was written into.
        val photo = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val scanner = scan(photo.toByteArray())
        runMainUntil { scanner.isFinishing }
    }
}
