package de.selvivo.android.app.core.repository.lecture

import android.content.Context

private suspend fun LectureRepositoryImpl.getLearningObjectivesTask(context: Context?, courseId: Int) {

    // Unlike the assignments and comments tasks, this one raises the maximum first.
    this.increaseMaxRequests()
    this.getLearningObjectives(context, courseId)
    this.countRequest()

}
