/*
 * Resumes a suspended coroutine with the lecture passed by a Realm callback and ignores the Realm
 * argument. It may be invoked only once.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.Lecture
import io.realm.Realm
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation

internal class LectureVideoResumeAction(private val continuation: CancellableContinuation<Lecture?>)
    : (Realm, Lecture?) -> Unit {

    override fun invoke(realm: Realm, lecture: Lecture?) {
        continuation.resumeWith(Result.success(lecture))
    }
}
