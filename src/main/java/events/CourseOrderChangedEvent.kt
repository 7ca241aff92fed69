package events

/**
 * Posted on the EventBus when the courses of a bookmark list were reordered from the server: a course list answer
 * stored, on which the list's pages (VideoResultFragment) read the list again.
 */
class CourseOrderChangedEvent : CourseListResponseEvent()
