/*
 * Course contract as Kotlin suspend functions keyed by String course ids; sync, clear, enroll,
 * unenroll and reorder answer a Result of Unit.
 */
package de.selvivo.android.app.core.repository.courses;

import de.selvivo.android.model.Course;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CoursesRepository {

    Object syncCourses(Continuation<? super Result<Unit>> continuation);

    Object clearCourses(Continuation<? super Result<Unit>> continuation);

    /**
     * getCourse and findCourse share one signature, and both complete with a bare Course, not a
     * Result.
     */
    Object getCourse(String courseId, Continuation<? super Course> continuation);

    Object findCourse(String courseId, Continuation<? super Course> continuation);

    Object enrollInCourse(String courseId, Continuation<? super Result<Unit>> continuation);

    Object unenrollFromCourse(final String courseId, Continuation<? super Result<Unit>> continuation);

    /**
     * Takes a raw Continuation, so its completion type is not stated.
     */
    Object setCourseProgress(int progress, String courseId, Continuation continuation);

    Object isCourseEnrolled(String courseId, Continuation<? super Boolean> continuation);

    Object reorderCourses(final List<String> courseIds, final String parentId,
            Continuation<? super Result<Unit>> continuation);
}
