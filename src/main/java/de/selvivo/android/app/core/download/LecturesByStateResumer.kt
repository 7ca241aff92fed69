/*
 * Completes a suspended lectures query by resuming its continuation with the delivered list; the
 * Realm argument is unused, and an empty list still resumes normally.
 */
package de.selvivo.android.app.core.download

import de.selvivo.android.model.Lecture
import io.realm.Realm
import kotlinx.coroutines.CancellableContinuation

internal class LecturesByStateResumer(private val continuation: CancellableContinuation<List<Lecture>>) : Function2<Realm, List<Lecture>, Unit> {

    public override fun invoke(realm: Realm, result: List<Lecture>) {
        continuation.resumeWith(Result.success(result))
    }
}
