/*
 * Runs getLectureAssignments for the course, then onRequestDone, without calling resetMaxRequests
 * first.
 */
package de.selvivo.android.app.core.repository.lecture

import android.content.Context

internal suspend fun LectureRepositoryImpl.getLectureAssignmentsTask(context: Context, courseId: Int) {

    this.getLectureAssignments(context, courseId)
    this.onRequestDone()

}
