/*
 * Suspends the caller while a Realm transaction replaces a lecture's learning objectives with the
 * given list. The lecture is looked up by the luid derived from lectureUid. If no lecture matches,
 * the transaction changes nothing.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.LearningObjective
import de.selvivo.android.model.Lecture
import io.realm.RealmList
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal suspend fun insertOrReplaceLearningObjectives(
    repository: LectureRepositoryImpl,
    lectureUid: Int,
    learningObjectives: List<LearningObjective>
): Unit = suspendCancellableCoroutine { continuation ->
    repository.preferences.executeTransaction({
        // The continuation is resumed only from this callback, so the caller stays suspended until
        // executeTransaction invokes it.
        continuation.resume(Unit)
    }) { realm ->
        val query = repository.preferences.where2(Lecture::class.java)
            .equalTo("uId", Lecture.getLuid(lectureUid))
        val lecture = repository.preferences.findFirstBlocking(query, true)

        if (lecture != null) {
            // The old objectives are deleted from the Realm, not just unlinked. A null or empty
            // list skips the delete.
            if (lecture.learningObjectives != null && !lecture.learningObjectives
                    .isEmpty()
            ) {
                lecture.learningObjectives.deleteAllFromRealm()
            }

            // The new list holds the managed copies returned by copyToRealmOrUpdate, not the
            // unmanaged inputs, so an empty input leaves the lecture with an empty list.
            val newLearningObjectives = RealmList<LearningObjective>()
            for (learningObjective in learningObjectives) {
                newLearningObjectives.add(realm.copyToRealmOrUpdate(learningObjective))
            }
            lecture.learningObjectives = newLearningObjectives
            realm.copyToRealmOrUpdate(lecture)
        }
    }
}
