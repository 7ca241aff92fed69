/*
 * Adapts a cancellable continuation into a callback that, when invoked, resumes the waiting
 * coroutine with Unit.
 */
package de.selvivo.android.app.core.repository.notes

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation

internal class DeleteNoteContinuation(private val continuation: CancellableContinuation<Unit>) : () -> Unit {
    override fun invoke() {
        continuation.resume(Unit)
    }
}
