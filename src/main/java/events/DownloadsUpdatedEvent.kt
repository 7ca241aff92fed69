package events

/**
 * Posted on the EventBus each time the home screen binds its downloaded-lectures card (written
 * from its caller, HomeCardsAdapter; it carries nothing).
 */
class DownloadsUpdatedEvent
