/*
 * Acts as a Realm transaction body that replaces the referenced lecture with the result of
 * Course.updateLocalLecture. It then records in the shared flag whether that result was non-null.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.Course
import de.selvivo.android.model.Lecture
import io.realm.Realm
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

private class LectureRepositoryImplGetLectureByUidTransaction(
    private val lecture: Ref.ObjectRef<Lecture?>,
    private val localLectureUpdated: Ref.BooleanRef
) : Lambda<Unit>(1), Function1<Realm, Unit> {
    override fun invoke(transaction: Realm) {
        this.lecture.element = Course.updateLocalLecture(transaction, this.lecture.element)
        this.localLectureUpdated.element = this.lecture.element != null
    }
}
