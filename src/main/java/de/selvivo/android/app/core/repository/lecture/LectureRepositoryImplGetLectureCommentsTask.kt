/*
 * Calls pauseLectureDownload for the given lecture id, then onRequestDone.
 */
package de.selvivo.android.app.core.repository.lecture

internal suspend fun LectureRepositoryImpl.getLectureCommentsTask(lectureId: String) {

    this.pauseLectureDownload(lectureId)
    this.onRequestDone()

}
