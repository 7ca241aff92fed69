package events

/**
 * Posted on the EventBus once the curriculum phases from the server are stored.
 */
class PhasesEvent
