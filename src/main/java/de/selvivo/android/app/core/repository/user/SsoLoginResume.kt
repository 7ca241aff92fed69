/*
 * No-argument callback that resumes the captured cancellable continuation with Unit when invoked.
 */
package de.selvivo.android.app.core.repository.user

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class SsoLoginResume(
    private val continuation: CancellableContinuation<Unit>
) : () -> Unit {
    override fun invoke() {
        continuation.resume(Unit)
    }
}
