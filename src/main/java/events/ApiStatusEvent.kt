package events

/**
 * Posted on the EventBus when an API request starts.
 */
class ApiStatusEvent {
    var running = false
        private set

    fun start() {
        running = true
    }
}
