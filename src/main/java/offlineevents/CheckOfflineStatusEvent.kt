package offlineevents

/**
 * Posted sticky on the EventBus to have the next screen that may show dialogs check the offline login expiry
 * (RequestedOrientationActivity.onCheckOfflineStatus).
 */
class CheckOfflineStatusEvent
