/*
 * Runs as a Realm transaction block and writes its result into the ObjectRef holder that it shares
 * with the caller.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.RealmQueries
import de.selvivo.android.model.Course
import de.selvivo.android.model.Lecture
import de.selvivo.android.service.response.ResponseStatusCode
import io.realm.Realm
import kotlin.jvm.internal.Ref

internal class LectureTransaction(
    private val lectureVideo: Ref.ObjectRef<Lecture?>,
    private val data: Lecture?,
    private val impl: LectureRepositoryImpl
)  : (Realm) -> Unit {
    override fun invoke(realm: Realm) {
        // A non-null lecture is saved through Course.updateLocalLecture and then detached. A null
        // one becomes a Lecture marked NO_CONTENT_ACCESSIBLE, so the holder is never left null.
        lectureVideo.element = if (data != null) {
            realmExecutor.detachObject(Course.updateLocalLecture(realm, data)) as Lecture
        } else {
            Lecture(ResponseStatusCode.NO_CONTENT_ACCESSIBLE)
        }
    }

    private val realmExecutor: RealmQueries
        get() = impl.preferences
}
