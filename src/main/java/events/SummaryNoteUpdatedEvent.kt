package events

/**
 * Posted on the EventBus once a lecture's summary note from the server is stored.
 */
class SummaryNoteUpdatedEvent
