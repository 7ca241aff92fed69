/*
 * A transaction body that records playback progress as a new LearnProgress holding the current
 * second and time. It then resumes the waiting coroutine from inside the body.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.LearnProgress
import de.selvivo.android.model.Lecture
import io.realm.Realm
import kotlin.Result
import kotlinx.coroutines.CancellableContinuation

internal class SaveProgressTransaction(
    private val lecture: Lecture?,
    private val currentSecond: Int,
    private val time: Int,
    private val continuation: CancellableContinuation<Unit>
) : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        realm.copyToRealmOrUpdate(LearnProgress().apply {
            // A null lecture still writes the record, with lectureUId left null.
            lectureUId = lecture?.uId
            second = currentSecond
            this.time = this@SaveProgressTransaction.time
        })

        continuation.resumeWith(Result.success(Unit))
    }
}
