/*
 * Routes page console output to logcat and handles new-window requests from the qbank page. When
 * the page asks for a new window, onCreateWindow creates a fresh WebView, adds it under the
 * calling view and hands it back through the message transport. ExternalLinkWebViewClient then
 * opens the first link loaded in that popup in an external app, and the popup removes and destroys
 * itself.
 */
package de.selvivo.android.module.qbank.qbankwebview

import android.content.Intent
import android.os.Message
import android.util.Log
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class QbankChromeClient constructor(private val fragment: QbankWebViewFragment) :
    WebChromeClient() {

    /**
     * Returning true marks the message as handled, so the WebView does not log it by default as
     * well.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        Log.d(
            "QbankWebViewFragment",
            consoleMessage.message() + " -- From line "
                    + consoleMessage.lineNumber() + " of "
                    + consoleMessage.sourceId()
        )
        return true
    }

    /**
     * Supplies a new WebView for the requested window; links loaded in it open externally.
     */
    override fun onCreateWindow(
        view: WebView,
        dialog: Boolean,
        userGesture: Boolean,
        resultMsg: Message
    ): Boolean {
        // Throws if the fragment is no longer attached to an activity.
        val context = fragment.activity!!
        val newWebView = WebView(context)
        view.addView(newWebView)

        val transport = resultMsg.obj as WebView.WebViewTransport
        transport.webView = newWebView
        // The transport must hold the new WebView before the message is sent, because sending it
        // completes the window creation for the page.
        resultMsg.sendToTarget()

        newWebView.webViewClient = ExternalLinkWebViewClient(fragment)
        return true
    }

    class ExternalLinkWebViewClient(private val fragment: QbankWebViewFragment) : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = request.url
            fragment.startActivity(intent)
            // Removal and destroy are posted so the WebView is not torn down while it is still
            // inside its own callback.
            view.post {
                (view.parent as? ViewGroup)?.removeView(view)
                view.destroy()
            }
            return true
        }
    }
}
