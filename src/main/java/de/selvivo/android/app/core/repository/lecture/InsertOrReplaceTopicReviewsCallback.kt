/*
 * Wraps a cancellable continuation as a no-argument function that resumes the waiting coroutine
 * with Unit.
 */
package de.selvivo.android.app.core.repository.lecture

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class InsertOrReplaceTopicReviewsCallback(private val continuation: CancellableContinuation<Unit>) :
    Function0<Unit> {
    override fun invoke() {
        continuation.resume(Unit)
    }
}
