/*
 * Opens the cheat sheets screen, checks that its web view loads a page under the portal's base
 * address, then follows one sheet's PDF link through the web view's client and checks that an
 * outside viewer is asked to show it. The page and the PDF are fetched over HTTP by the test
 * itself, to find the link and to check the file's contents.
 */
package de.selvivo.android.app.presentation.cheatsheets

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import de.selvivo.android.SeededUser
import de.selvivo.android.runMainUntil
import de.selvivo.android.webViewOn
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The cheat sheets: the portal's page at the API stand-in (tools/seed.json's cheatSheets), a sheet's PDF. */
@RunWith(RobolectricTestRunner::class)
class CheatSheetsTest {

    @get:Rule
    val seed = SeededUser()

    @Test
    fun thePortalsPageListsTheSheetsAndASheetOpensInAPdfViewer() {
        val screen = Robolectric.buildActivity(CheatSheetsActivity::class.java).setup().get().window.decorView
        runMainUntil { webViewOn(screen)?.let { shadowOf(it).lastLoadedUrl } != null }
        val page = webViewOn(screen)!!
        val address = shadowOf(page).lastLoadedUrl
        // The address doubles as the assertion message, so a failed prefix check shows the URL
        // that was loaded.
        assertTrue(address, address.startsWith(RuntimeEnvironment.getApplication().getString(de.selvivo.android.hew.R.string.portal_base_url)))

        // The page the web view shows (fetched here: Robolectric's web view loads nothing), and a tap on its first sheet.
        val link = Regex("href=\"([^\"]+\\.pdf)\">Heart sounds at a glance<").find(URL(address).readText())!!.groupValues[1]
        // Resolves the href against the page's address, so a relative link such as a bare file
        // name becomes an absolute URL a viewer can open.
        val sheet = URL(URL(address), link).toString()
        // Calls the client's override hook as a tap on the link would; the request reports a
        // main-frame GET with a user gesture and no headers.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(sheet)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        })

        // The PDF is handed to another activity, picked by ACTION_VIEW with the sheet's absolute
        // address as its data.
        val viewer = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, viewer.action)
        assertEquals(sheet, viewer.dataString)
        // Every PDF file begins with the bytes %PDF; copyOf pads a shorter answer with zeros, so a
        // short response fails the comparison instead of throwing.
        assertTrue(String(URL(sheet).readBytes().copyOf(4)) == "%PDF")
    }
}
