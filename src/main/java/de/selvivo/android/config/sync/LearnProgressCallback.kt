/*
 * Resumes a waiting coroutine with the LearnProgress list it receives and ignores the Realm. It
 * must be called at most once, since a continuation can only be resumed once.
 */
package de.selvivo.android.config.sync

import de.selvivo.android.model.LearnProgress
import io.realm.Realm
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation

internal class LearnProgressCallback(
        private val continuation: CancellableContinuation<List<LearnProgress>>
): (Realm, List<LearnProgress>) -> Unit {

    override fun invoke(realm: Realm, learnProgress: List<LearnProgress>) {
        continuation.resumeWith(Result.success(learnProgress))
    }
}
