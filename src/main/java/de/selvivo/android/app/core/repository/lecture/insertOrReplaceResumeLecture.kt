/*
 * Writes or reads the resume position stored on a course inside one transaction, and suspends
 * until the completion callback hands back the result. The transaction sets a local variable that
 * the callback then passes to the caller.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.Course
import de.selvivo.android.model.ResumeLecture
import io.realm.Realm
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal suspend fun LectureRepositoryImpl.insertOrReplaceResumeLecture(
    courseUid: String,
    lastPlayerPositionData: ResumeLecture?
): ResumeLecture? = suspendCancellableCoroutine { cont ->
    var resumeLecture: ResumeLecture? = null
    preferences.executeTransaction(
        { cont.resume(resumeLecture) },
        { realm: Realm ->
            val course = preferences.findFirstBlocking(preferences.where2(Course::class.java).equalTo("uId", courseUid), true)
            // If no course has uId courseUid, resumeLecture stays null and null is returned.
            course?.let {
                if (lastPlayerPositionData != null) {
                    // course already exists in db
                    // remove old data and replace
                    it.resumeLecture?.deleteFromRealm()
                    // The managed copy, not the given object, is linked to the course and
                    // returned.
                    resumeLecture = realm.copyToRealmOrUpdate(lastPlayerPositionData)
                    it.resumeLecture = resumeLecture
                    realm.copyToRealmOrUpdate(it)
                } else {
                    // return the resume lecture stored in the db
                    resumeLecture = it.getResumeLecture()
                }
            }
        }
    )
}
