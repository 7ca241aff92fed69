/*
 * Wraps a coroutine continuation as a no-argument callback that resumes the coroutine with Unit.
 */
package de.selvivo.android.app.core.repository.patientnotes

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class DeletePatientNoteOfflineCallback(private val continuation: CancellableContinuation<Unit>): () -> Unit {

    override fun invoke() {
        // Each instance must be invoked only once, since resuming a continuation twice throws.
        continuation.resume(Unit)
    }

}
