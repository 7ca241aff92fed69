package de.selvivo.android.events

/**
 * Posted on the EventBus when downloaded lectures were removed from the device (written from its
 * callers; it carries nothing).
 */
class OfflineRemovedEvent
