/*
 * A callback that, when invoked, resumes a suspended lecture assignment call with Unit and signals
 * only that it completed.
 */
package de.selvivo.android.app.core.repository.lecture

import kotlin.Result
import kotlinx.coroutines.CancellableContinuation

internal class LectureAssignmentSuccessCallback(private val continuation: CancellableContinuation<Unit>) : () -> Unit {
    override fun invoke() {
        continuation.resumeWith(Result.success(Unit))
    }
}
