/*
 * Calls resetMaxRequests, then getLearningObjectives for the course, then onRequestDone, in that
 * order.
 */
package de.selvivo.android.app.core.repository.lecture

import android.content.Context

internal suspend fun LectureRepositoryImpl.getLearningObjectivesTask(context: Context, courseId: Int) {

    this.resetMaxRequests()
    this.getLearningObjectives(context, courseId)
    this.onRequestDone()

}
