/*
 * Wraps a CancellableContinuation in a zero-argument function that, when invoked, resumes the
 * waiting coroutine successfully with Unit.
 */
package de.selvivo.android.app.core.repository.lecture

import kotlin.Result
import kotlinx.coroutines.CancellableContinuation
import kotlin.jvm.internal.Lambda

private class LectureRepositoryImplGetLectureByUidResume(
    private val continuation: CancellableContinuation<Unit>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        this.continuation.resumeWith(Result.success(Unit))
    }
}
