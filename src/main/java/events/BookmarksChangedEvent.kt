package events

/**
 * Posted on the EventBus when an item was added to or removed from a bookmark list.
 */
class BookmarksChangedEvent
