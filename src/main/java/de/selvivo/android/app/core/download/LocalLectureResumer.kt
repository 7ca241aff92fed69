/*
 * Hands the lecture delivered to this callback, or null, to the waiting coroutine as a successful
 * result, ignoring the Realm argument.
 */
package de.selvivo.android.app.core.download

import de.selvivo.android.model.Lecture
import io.realm.Realm
import kotlinx.coroutines.CancellableContinuation

internal class LocalLectureResumer(private val continuation: CancellableContinuation<Lecture?>) : Function2<Realm, Lecture?, Unit> {

    public override fun invoke(realm: Realm, lecture: Lecture?) {
        continuation.resumeWith(Result.success(lecture))
    }
}
