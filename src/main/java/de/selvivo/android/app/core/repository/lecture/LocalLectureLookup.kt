package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.RealmQueries
import de.selvivo.android.model.Lecture
import io.realm.Realm

/**
 * Looks up a lecture by uId in Realm and passes the result, possibly null,
 * to [onComplete].
 */
internal class LocalLectureLookup(
    private val repository: LectureRepositoryImpl,
    private val id: String,
    private val onComplete: (Lecture?) -> Unit
) {

    operator fun invoke() {

        val executor = repository.preferences
        // "123" becomes "l_123", and "l_123" is used unchanged.
        val lectureId = if (id.startsWith("l_")) id else "l_$id"

        Realm.getDefaultInstance().use { it.refresh() }

        val lectureQuery = RealmQueries.where2(Lecture::class.java).equalTo("uId", lectureId)

        // The callback runs asynchronously and gets null when no lecture matches.
        RealmQueries.findFirstAsyncWithListener(lectureQuery, false) { _, lecture -> onComplete(lecture) }
    }
}
