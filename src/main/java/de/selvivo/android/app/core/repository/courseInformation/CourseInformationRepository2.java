/*
 * Course information contract as Kotlin suspend functions, mixing String and int course ids across
 * its calls.
 */
package de.selvivo.android.app.core.repository.courseInformation;

import de.selvivo.android.model.University;
import de.selvivo.android.service.response.ResponseStatusCode;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CourseInformationRepository2 {
    /**
     * Fetch and save both take a String course id and complete with Unit, so any data they produce
     * is not returned through these calls.
     */
    public abstract Object fetchCourseInformation(final String courseId, final Continuation<? super Unit> continuation);

    public abstract Object saveCourseInformation(final String courseId, final Continuation<? super Unit> continuation);

    /**
     * Unlike fetch and save, this call takes an int id and wraps a list of University in a Result.
     */
    public abstract Object getCourseInfoList(final int courseId,
        final Continuation<? super Result<? extends List<? extends University>>> continuation);

    /**
     * courseId and status are nullable Integer; answers a ResponseStatusCode (the compiled form
     * returned Enum: the code, or COROUTINE_SUSPENDED).
     */
    public abstract Object getCourseInfoStatus(final Integer courseId, final Integer status,
        final Continuation<? super ResponseStatusCode> continuation);
}
