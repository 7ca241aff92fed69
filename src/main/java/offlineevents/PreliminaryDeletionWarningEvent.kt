package offlineevents

/**
 * Posted sticky on the EventBus when the user's downloaded content is marked for deletion; RequestedOrientationActivity
 * warns.
 */
class PreliminaryDeletionWarningEvent
