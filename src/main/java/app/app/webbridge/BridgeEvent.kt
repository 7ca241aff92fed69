package app.app.webbridge

/**
 * What a concept page asks of the app through its JavaScript bridge.
 */
sealed class BridgeEvent {
    class ShareContent(val title: String, val url: String) : BridgeEvent()

    object PrintPage : BridgeEvent()
}
