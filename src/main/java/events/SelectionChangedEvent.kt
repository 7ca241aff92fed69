package events

/**
 * Posted on the EventBus after the library card changes the selected catalog or category.
 */
class SelectionChangedEvent
