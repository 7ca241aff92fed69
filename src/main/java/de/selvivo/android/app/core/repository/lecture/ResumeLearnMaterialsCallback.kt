package de.selvivo.android.app.core.repository.lecture

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes the given [continuation] once the transaction has finished.
 */
internal class ResumeLearnMaterialsCallback(
    private val continuation: CancellableContinuation<Unit>
) : () -> Unit {

    override fun invoke() {
        // Runs after the transaction finishes and lets the suspended caller continue.
        continuation.resume(Unit)
    }
}
