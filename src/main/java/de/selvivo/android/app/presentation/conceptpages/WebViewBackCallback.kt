/*
 * Handles Back in priority order: close a shown custom view first, then step back in the web
 * view's history, and only then finish the activity.
 */
package de.selvivo.android.app.presentation.conceptpages

import androidx.activity.OnBackPressedCallback

class WebViewBackCallback(private val activity: ConceptPageWebViewActivity) :
        OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        when {
            activity.chromeClient.isCustomViewShowing() -> activity.chromeClient.onHideCustomView()
            activity.binding.webView.canGoBack() -> activity.binding.webView.goBack()
            else -> activity.finish()
        }
    }
}
