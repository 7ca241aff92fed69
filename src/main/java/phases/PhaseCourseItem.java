package phases;

/**
 * One entry of the "items" list of courses-by-phase, parsed by Gson; only the course uId is read.
 */
public class PhaseCourseItem {
    private String course;

    public String getCourse() {
        return course;
    }
}
