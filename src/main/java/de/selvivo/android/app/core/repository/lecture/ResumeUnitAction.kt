/*
 * Resumes a suspended coroutine with Unit when invoked. A second invocation would throw.
 */
package de.selvivo.android.app.core.repository.lecture

import kotlin.Result
import kotlinx.coroutines.CancellableContinuation

internal class ResumeUnitAction(private val continuation: CancellableContinuation<Unit>): () -> Unit {

    override fun invoke() {
        continuation.resumeWith(Result.success(Unit))
    }
}
