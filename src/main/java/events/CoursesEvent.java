package events;

import de.selvivo.android.model.Course;

import java.util.List;

/**
 * Posted on the EventBus when a list of courses has been loaded.
 */
public class CoursesEvent {
    private List<Course> courses;
    private final boolean fromServer;

    public CoursesEvent() {
        this(false);
    }

    public CoursesEvent(boolean fromServer) {
        this.fromServer = fromServer;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public boolean isFromServer() {
        return fromServer;
    }
}
