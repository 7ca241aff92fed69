/*
 * Applies a progress value to the course with the given uId and writes it back; an unknown uId
 * changes nothing.
 */
package de.selvivo.android.app.core.repository.courses

import de.selvivo.android.model.Course
import de.selvivo.android.model.Progress
import io.realm.Realm

private class CourseProgressTransaction(
    private val uid: String,
    private val progress: Any,
) : (Realm) -> Unit {

    override fun invoke(realm: Realm) {
        realm.where(Course::class.java)
            .equalTo("uId", uid)
            .findFirst()
            ?.also {
                // progress is held as Any; a value that is not a Progress throws
                // ClassCastException here.
                it.updateDetailedProgress(realm, progress as Progress)
                realm.copyToRealmOrUpdate(it)
            }
    }
}
