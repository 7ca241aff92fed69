/*
 * Walks a course tree depth-first: each course handles its own lectures before recursing into its
 * child courses. collectLectureIds gathers every lecture id found this way. hasFiles stops at the
 * first lecture anywhere in the tree whose file size is nonzero.
 */
package course.util;

import de.selvivo.android.model.Course;
import de.selvivo.android.model.Lecture;

import java.util.ArrayList;
import java.util.Iterator;

public final class CourseUtils
{
    /**
     * Ids come in visit order: this course's lectures first, then each child's ids in child order.
     * Duplicates are kept, and a course with neither lectures nor children yields an empty list.
     */
    public static ArrayList collectLectureIds(final Course course) {
        final ArrayList ids = new ArrayList();
        if (course.hasLectures() != false) {
            final Iterator<Lecture> lectures = course.getLectures().iterator();
            while (lectures.hasNext() != false) {
                final Lecture lecture = lectures.next();
                ids.add(lecture.getUId());
            }
        }
        // Recursion has no depth limit, so a deep tree adds one stack frame per level.
        if (course.hasCourses() != false) {
            final Iterator<Course> children = course.getCourses().iterator();
            while (children.hasNext()) {
                ids.addAll(collectLectureIds(children.next()));
            }
        }
        return ids;
    }
    
    public static boolean hasFiles(final Course course) {
        if (course.hasLectures()) {
            final Iterator<Lecture> iterator = course.getLectures().iterator();
            while (iterator.hasNext()) {
                final Lecture lecture = iterator.next();
                // Any nonzero size counts as a file, and the search returns at once without
                // visiting later lectures or children.
                if (lecture.getFileSize() != 0) {
                    return true;
                }
            }
        }
        if (course.hasCourses()) {
            final Iterator<Course> iterator2 = course.getCourses().iterator();
            while (iterator2.hasNext()) {
                if (hasFiles(iterator2.next())) {
                    return true;
                }
            }
        }
        return false;
    }
}
