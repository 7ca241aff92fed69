/*
 * Adapts a Realm read to a coroutine: when invoked with the Realm and a LearnProgress, it resumes
 * the waiting continuation with that progress, even if it is null.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.LearnProgress
import io.realm.Realm
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation

private class LearnProgressCallback(private val continuation: CancellableContinuation<LearnProgress?>) :
    (Realm, LearnProgress?) -> Unit {
    override fun invoke(realm: Realm, learnProgress: LearnProgress?) {
        continuation.resumeWith(Result.success(learnProgress))
    }
}
