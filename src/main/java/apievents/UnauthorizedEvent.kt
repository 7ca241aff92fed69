package apievents

/**
 * Posted on the EventBus when the API answers HTTP 401; RequestedOrientationActivity ends the session on it.
 */
class UnauthorizedEvent
