/*
 * No-argument callback that resumes the held continuation with Unit, so the suspended coroutine
 * continues.
 */
package de.selvivo.android.app.core.repository.bookmarks

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class UpdateBookmarkedLecturesByItemResume(private val continuation: Continuation<Unit>) : () -> Unit {
    override fun invoke() {
        continuation.resume(Unit)
    }
}
