/*
 * Every method takes a Continuation last and returns Object. This is the calling shape Kotlin uses
 * for suspend functions, so Kotlin callers can suspend on them. Each outcome arrives wrapped in
 * kotlin.Result, so failure is delivered as a value rather than thrown.
 */
package de.selvivo.android.module.medicalcourse;

import kotlin.Unit;

import de.selvivo.android.dao.model.assignments.AssignmentsResponse;
import de.selvivo.android.module.home.ItemsContentResolver;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public interface MedicalCourseRepository {
    Object checkCompleted(int id, Continuation<? super Result<Boolean>> continuation);

    /**
     * Takes a page number, a query, and type, status and order strings, plus an
     * ItemsContentResolver. The result may be any subtype of AssignmentsResponse.
     */
    Object fetchAssignments(int id, int page, String query, String type, String status, String order, ItemsContentResolver contentResolver, Continuation<? super Result<? extends AssignmentsResponse>> continuation);

    Object fetchCourseProperties(int id, Continuation<? super Result<CourseProperties>> continuation);

    Object fetchItem(int id, String type, Continuation<? super Result<Unit>> continuation);

    Object saveProgress(int id, String type, String startDate, String endDate, Continuation<? super Result<Unit>> continuation);
}
