package offlineevents

/**
 * Posted sticky on the EventBus when the user should log in again before the offline login expires;
 * remainingTime is the number RequestedOrientationActivity puts into its headline.
 */
class PleaseLoginWarningEvent(val remainingTime: Long)
