/*
 * Replaces a lecture's questions inside one transaction and suspends until the completion callback
 * resumes the caller. When isExam is true, the course whose uId equals the same uid gets the same
 * questions too.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.Course
import de.selvivo.android.model.Lecture
import de.selvivo.android.model.Question
import io.realm.Realm
import io.realm.RealmList
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal suspend fun LectureRepositoryImpl.insertOrReplaceQuestions(
    uid: String,
    questions: List<Question>,
    isExam: Boolean
) {
    return suspendCancellableCoroutine { cont ->
        preferences.executeTransaction(
            { cont.resume(Unit) },
            { realm: Realm ->
                val lecture = preferences.findFirstBlocking(preferences.where2(Lecture::class.java).equalTo("uId", uid), true)
                lecture?.let {
                    // Old question objects are deleted from Realm, not just unlinked, before the
                    // managed copies returned by copyToRealmOrUpdate are attached.
                    it.questions.deleteAllFromRealm()
                    val toInsert = RealmList<Question>()
                    for (question in questions) {
                        toInsert.add(realm.copyToRealmOrUpdate(question))
                    }
                    it.questions = toInsert
                }
                // The course lookup reuses the lecture's uid; a missing lecture or course is
                // skipped without error, and the callback still resumes the caller.
                if (isExam) {
                    val course =
                        preferences.findFirstBlocking(preferences.where2(Course::class.java).equalTo("uId", uid), true)
                    course?.let {
                        it.questions.deleteAllFromRealm()
                        val toInsert = RealmList<Question>()
                        for (question in questions) {
                            toInsert.add(realm.copyToRealmOrUpdate(question))
                        }
                        it.questions = toInsert
                    }
                }
            }
        )
    }
}
