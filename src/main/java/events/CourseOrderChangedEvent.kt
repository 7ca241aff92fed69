package events

/**
 * Posted on the EventBus when the courses of a bookmark list were reordered from the server.
 */
class CourseOrderChangedEvent
