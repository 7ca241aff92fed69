/*
 * Subclasses WebViewClient and overrides request interception only to pass every request to the
 * default implementation, so loading behaves as in the base client.
 */
package de.selvivo.android.module.authentication

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class AuthWebViewClient : WebViewClient() {
    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        return super.shouldInterceptRequest(view, request)
    }
}
