/*
 * Routes the pages of a WebView that belongs to a QbankWebViewFragment. When a page starts
 * loading, its URL decides whether to hide the action bar, finish the host activity or send a back
 * press, and several of these paths first flag the view model to reload assignments. On the empty
 * page, a finished load closes a QOTDWebviewActivity host. HTTP 401 responses close the session
 * through the fragment's mediator. Link navigation goes first to the fragment's companion override
 * handler.
 */
package de.selvivo.android.module.qbank.qbankwebview

import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import de.selvivo.android.module.qbank.QOTDWebviewActivity
import de.selvivo.android.module.qbank.model.QbankUrlType

class QbankWebViewClient(private val fragment: QbankWebViewFragment) : WebViewClient() {
    override fun onPageStarted(webView: WebView, str: String?, bitmap: Bitmap?) {
        Log.d("QbankWebViewFragment", "Page started:$str")

        // An exact string match, so the same page with a query string or without the trailing
        // slash does not finish the activity.
        if (str == "https://portal.example/") {
            fragment.requireActivity().finish()
        } else {
            // Every key found as a substring applies its flag. If several keys match, the last one
            // iterated wins, and super.onPageStarted runs once for each match.
            for ((key, value) in QbankWebViewFragment.Companion.urlTestFlags) {
                if (str != null && str.contains(key)) {
                    fragment.setActionBarHidden(value)
                    super.onPageStarted(webView, str, bitmap)
                }
            }

            // Setting either URL hides the action bar after the flag loop, even if a matching flag
            // asked to show it.
            if (!TextUtils.isEmpty(fragment.qotdUrl) || !TextUtils.isEmpty(fragment.assignmentsUrl)) {
                val actionBar = fragment.actionBar
                actionBar?.hide()
            }

            // These checks are independent, so one URL can fire several. For example,
            // "mobile/qbank/previous-tests#/qbank/null" with assignmentsUrl set matches this check
            // and the next, and also the last one unless urlType is SHOW_PREVIOUS_TESTS.
            if (str != null && !TextUtils.isEmpty(fragment.assignmentsUrl) && str.contains("mobile/qbank/previous-tests#/qbank/") && fragment.activity != null) {
                fragment.requireActivity().finish()
                fragment.viewModel.qbank.setShouldReloadAssignments(true)
            }
            if (str != null && str.contains("qbank/previous-tests#/qbank/null") && fragment.activity != null) {
                fragment.requireActivity().finish()
                fragment.viewModel.qbank.setShouldReloadAssignments(true)
            }

            // Any URL containing "/assignments" matches, including longer paths such as
            // "/assignments-list".
            if (str != null && !TextUtils.isEmpty(str) && str.contains("/assignments") && fragment.activity != null) {
                fragment.requireActivity().finish()
                fragment.viewModel.qbank.setShouldReloadAssignments(true)
            }
            // The reload flag is set before the back press is dispatched.
            if (str != null && fragment.activity != null && str.contains("qbank/previous-tests#/qbank/") && (fragment.urlType == null || fragment.urlType != QbankUrlType.SHOW_PREVIOUS_TESTS)) {
                fragment.viewModel.qbank.setShouldReloadAssignments(true)
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onPageFinished(webView: WebView, str: String) {
        super.onPageFinished(webView, str)
        if (fragment.activity != null) {
            if ((fragment.activity is QOTDWebviewActivity) && str.contains("mobile/empty-page")) {
                fragment.requireActivity().finish()
            }
        }
        // Logged on every finished page, whatever its URL.
        Log.i(
            "QbankWebViewFragment",
            "conceptPagesTrace not initialized! Most likely, we are running a whitelabel, so Firebase is never initialized."
        )
    }

    override fun onReceivedError(webView: WebView, webResourceRequest: WebResourceRequest, webResourceError: WebResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError)
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        if (errorResponse != null) {
            Log.d(
                "QbankWebViewFragment",
                "onReceivedHttpError:" + errorResponse.statusCode + " -- From url " + request.url
            )
            // WebView reports HTTP errors for any resource, so a 401 on an image or a script also
            // closes the session. Other status codes are only logged.
            if (errorResponse.statusCode == 401) {
                fragment.mediator.closeSession()
            }
        }
    }

    override fun shouldInterceptRequest(webView: WebView, webResourceRequest: WebResourceRequest): WebResourceResponse? {
        return super.shouldInterceptRequest(webView, webResourceRequest)
    }

    override fun shouldOverrideUrlLoading(webView: WebView, webResourceRequest: WebResourceRequest): Boolean {
        // A true result from the handler cancels the load. Otherwise the default result lets the
        // WebView load the URL itself.
        return QbankWebViewFragment.Companion.handleUrlOverride(fragment, webResourceRequest.url.toString()) || super.shouldOverrideUrlLoading(
            webView,
            webResourceRequest
        )
    }
}
