package offlineevents

/**
 * Posted sticky on the EventBus when the user's downloaded content was deleted; RequestedOrientationActivity warns.
 */
class ContentDeletedWarningEvent
