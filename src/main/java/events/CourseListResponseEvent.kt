package events

/**
 * Posted on the EventBus when a course list answer from the server has been stored.
 */
open class CourseListResponseEvent
