package app.app.webbridge

import android.webkit.JavascriptInterface

/**
 * The object a web view exposes to its pages; each call is handed on as a BridgeEvent.
 */
class BridgeInterface(private val onEvent: (BridgeEvent) -> Unit) {

    @JavascriptInterface
    fun startWebPrint(topicId: String?) = onEvent(BridgeEvent.PrintPage)

    @JavascriptInterface
    fun shareContent(title: String, url: String) = onEvent(BridgeEvent.ShareContent(title, url))
}
