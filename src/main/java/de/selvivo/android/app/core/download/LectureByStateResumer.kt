/*
 * Resumes a suspended lookup with the lecture handed to this callback; the Realm argument is
 * ignored, and null counts as a normal result.
 */
package de.selvivo.android.app.core.download

import de.selvivo.android.model.Lecture
import io.realm.Realm
import kotlinx.coroutines.CancellableContinuation

internal class LectureByStateResumer(private val continuation: CancellableContinuation<Lecture?>) : Function2<Realm, Lecture?, Unit> {

    public override fun invoke(realm: Realm, lecture: Lecture?) {
        continuation.resumeWith(Result.success(lecture))
    }
}
