package events

/**
 * Posted on the EventBus when the "all catalogs" row of the category picker is pressed.
 */
class AllCatalogsPressedEvent
