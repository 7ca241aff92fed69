package events;

/**
 * Posted on the EventBus when a list of courses could not be loaded.
 */
public class CoursesErrorEvent {
}
