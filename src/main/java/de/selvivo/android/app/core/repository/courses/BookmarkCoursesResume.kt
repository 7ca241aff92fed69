/*
 * Resumes the held continuation with a successful Unit result when invoked, letting the suspended
 * coroutine continue.
 */
package de.selvivo.android.app.core.repository.courses

import kotlinx.coroutines.CancellableContinuation

private class BookmarkCoursesResume(
    private val continuation: CancellableContinuation<Unit>,
) : () -> Unit {

    override fun invoke() {
        continuation.resumeWith(Result.success(Unit))
    }
}
