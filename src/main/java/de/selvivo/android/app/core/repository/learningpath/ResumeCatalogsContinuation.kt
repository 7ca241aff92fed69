/*
 * A no-argument callback that resumes the wrapped suspended coroutine with Unit when invoked.
 */
package de.selvivo.android.app.core.repository.learningpath

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ResumeCatalogsContinuation(private val continuation: Continuation<Unit>) : () -> Unit {
    override fun invoke() {
        continuation.resume(Unit)
    }
}
