/*
 * Wraps a CancellableContinuation in a one-argument callback that resumes the suspended coroutine
 * successfully with the received Lecture, which may be null.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.Lecture
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation
import kotlin.jvm.internal.Lambda

internal class LectureRepositoryImplGetLectureDataResume(
    private val continuation: CancellableContinuation<Lecture?>
) : Lambda<Unit>(1), Function1<Lecture?, Unit> {
    override fun invoke(lecture: Lecture?) {
        this.continuation.resumeWith(Result.success(lecture))
    }
}
