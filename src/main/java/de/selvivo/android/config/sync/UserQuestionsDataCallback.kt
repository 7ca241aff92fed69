/*
 * Hands a QuizAnswersPostData list to a suspended coroutine by resuming its continuation with
 * success, ignoring the Realm. It must run at most once, since a continuation cannot be resumed
 * twice.
 */
package de.selvivo.android.config.sync

import de.selvivo.android.model.QuizAnswersPostData
import io.realm.Realm
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation

internal class UserQuestionsDataCallback(
        private val continuation: CancellableContinuation<List<QuizAnswersPostData>>
): (Realm, List<QuizAnswersPostData>) -> Unit {

    override fun invoke(realm: Realm, userQuestionsData: List<QuizAnswersPostData>) {
        continuation.resumeWith(Result.success(userQuestionsData))
    }
}
