/*
 * Web view client that fires a view intent in a new task for navigations to URLs ending in ".pdf",
 * then returns the base client's decision.
 */
package de.selvivo.android.app.presentation.cheatsheets

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.google.accompanist.web.AccompanistWebViewClient

class PdfOpeningWebClient(private val activity: Activity) : AccompanistWebViewClient() {

    /**
     * The match is case-sensitive on the whole URL, so "a.PDF" or "a.pdf?v=1" do not launch a
     * viewer.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // PDF links are handed to an external viewer; loading still continues in the web view
        if (request?.url?.toString()?.endsWith(".pdf") == true) {
            try {
                val openIntent = Intent(Intent.ACTION_VIEW, request.url)
                openIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(openIntent)
            } catch (e: ActivityNotFoundException) {
                // Without a matching viewer app the error is only printed.
                e.printStackTrace()
            }
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
