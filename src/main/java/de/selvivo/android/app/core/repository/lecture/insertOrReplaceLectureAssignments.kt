/*
 * Suspends until ReplaceAssignmentTransaction has run for the given lecture and assignment; the
 * first lambda then resumes the caller.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.Assignment
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal suspend fun LectureRepositoryImpl.insertOrReplaceLectureAssignments(lectureId: Int, assignment: Assignment): Unit =
    suspendCancellableCoroutine { cont ->
        preferences.executeTransaction(
            { cont.resume(Unit) },
            ReplaceAssignmentTransaction(this, lectureId, assignment)
        )
    }
