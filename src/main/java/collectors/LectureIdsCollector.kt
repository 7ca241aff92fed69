package collectors

import de.selvivo.android.model.Course

/**
 * Collects the uIds of a course's lectures, including those of its nested courses at every depth.
 */
class LectureIdsCollector {
    fun collect(course: Course): List<String> {
        val ids = ArrayList<String>()
        if (course.hasLectures()) {
            for (lecture in course.lectures) {
                ids.add(lecture.uId)
            }
        }
        if (course.hasCourses()) {
            for (child in course.courses) {
                ids.addAll(collect(child))
            }
        }
        return ids
    }
}
