/*
 * A callback that receives a loaded Lecture and resumes the waiting coroutine with that lecture's
 * parent course. A null lecture resumes it with null.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.Course
import de.selvivo.android.model.Lecture
import io.realm.Realm
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation

internal class SaveProgressParentCallback(private val continuation: CancellableContinuation<Course?>) :
    (Realm, Lecture?) -> Unit {
    override fun invoke(realm: Realm, lecture: Lecture?) {
        continuation.resumeWith(Result.success(lecture?.parent))
    }
}
