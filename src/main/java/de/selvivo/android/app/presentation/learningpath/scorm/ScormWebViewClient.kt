/*
 * Watches navigation inside the SCORM web view and turns certain URLs and HTTP errors into app
 * actions. After onPageFinished clears the initial-load flag, each history update is checked. A
 * URL containing pricing stops loading and opens the payment wall. A URL containing close-webview,
 * or equal to web_base_url, stops loading and closes the screen.
 */
package de.selvivo.android.app.presentation.learningpath.scorm

import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.google.accompanist.web.AccompanistWebViewClient
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.hew.R

class ScormWebViewClient(
    private val viewModel: ScormModuleViewModel,
    private val onCloseListener: () -> Unit
) : AccompanistWebViewClient() {
    // History updates are ignored until the first page has finished loading
    private var initialLoad = true

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        if (!initialLoad) {
            // Pricing is tested first, so a URL holding both pricing and close-webview opens the
            // payment wall rather than closing.
            if (url.toString()
                    .contains("pricing")
            ) {
                view?.stopLoading()
                viewModel.openPaymentWall()
            } else if (url.toString()
                    .contains("close-webview") || url == SelvivoApplication.instance.getString(R.string.web_base_url)
            ) {
                view?.stopLoading()
                onCloseListener.invoke()
            }
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, error)
        error?.let {
            Log.d("ScormWebViewClient", "onReceivedHttpError:${it.statusCode}")
            // Only a 401 status leads to the session action; other statuses are only logged.
            if (it.statusCode == 401) {
                viewModel.invalidateSessionAndLogout()
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        initialLoad = false
    }
}
