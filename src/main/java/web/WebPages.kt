package web

import android.webkit.WebView

/** Loads the page at url in this WebView. */
fun WebView.loadWebPage(url: String) {
    loadUrl(url)
}
