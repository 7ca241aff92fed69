/*
 * Walks the concept pages from the category list through two levels of sub pages to a page's web
 * view, and checks that it loads the page's address under the API base. Each tap that starts a
 * screen is followed by launching that screen from the started intent, since the test drives every
 * activity itself. The sub page rows are found by the title they show.
 */
package de.selvivo.android.app.presentation.conceptpages

import android.view.View
import android.webkit.WebView
import android.widget.ExpandableListView
import android.widget.TextView
import de.selvivo.android.SeededUser
import de.selvivo.android.hew.R
import de.selvivo.android.launchStarted
import de.selvivo.android.nextStartedActivity
import de.selvivo.android.rowShowing
import de.selvivo.android.runMainUntil
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The concept pages at the API stand-in (tools/seed.json's conceptPages): their categories, sub categories and pages. */
@RunWith(RobolectricTestRunner::class)
class ConceptPagesTest {

    @get:Rule
    val seed = SeededUser()

    /** Taps the sub page screen's row that shows [title]. */
    private fun tapRow(screen: ConceptSubPageActivity, title: String) {
        // Waits for the row first, because the list fills in only after its data arrives; the
        // click goes to the title view inside the row rather than the row itself.
        runMainUntil { rowShowing(screen.window.decorView, title) != null }
        rowShowing(screen.window.decorView, title)!!.findViewById<View>(R.id.tv_titile).performClick()
    }

    @Test
    fun aCategoryOpensItsSubCategoryWhosePageOpensAtTheServer() {
        val pages = Robolectric.buildActivity(ConceptPageActivity::class.java).setup().get()
        val list = pages.findViewById<ExpandableListView>(R.id.expandable_list)
        // Exactly one category is expected; expanding group 0 then adds its sub categories to the
        // list's child views.
        runMainUntil { list.count == 1 }
        list.expandGroup(0)
        // Searches only the list's current child views, each cast to TextView; a child of another
        // type would make the cast throw.
        fun row(title: String) = (0 until list.childCount).map { list.getChildAt(it) as TextView }.firstOrNull { it.text == title }
        runMainUntil { row("Heart failure") != null }
        row("Heart failure")!!.performClick()

        val heartFailure = launchStarted(nextStartedActivity(), ConceptSubPageActivity::class.java)
        tapRow(heartFailure, "Acute heart failure")
        val acute = launchStarted(nextStartedActivity(), ConceptSubPageActivity::class.java)
        tapRow(acute, "Cardiogenic shock")

        val page = launchStarted(nextStartedActivity(), ConceptPageWebViewActivity::class.java)
        val webView = page.findViewById<WebView>(R.id.webview)
        val address = shadowOf(webView).lastLoadedUrl
        // The page's address is the API base followed by the concept page path and the id of the
        // tapped page.
        assertTrue(address, address == RuntimeEnvironment.getApplication().getString(R.string.api_base_url) + "sc/concept_page/61")
    }
}
