/*
 * Wraps a cancellable coroutine continuation as a no-argument callback that resumes it with Unit
 * when invoked.
 */
package de.selvivo.android.app.core.repository.patientnotes

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

private class SaveOfflineCompletion(private val continuation: CancellableContinuation<Unit>) : () -> Unit {

    override fun invoke() {
        continuation.resume(Unit)
    }
}
