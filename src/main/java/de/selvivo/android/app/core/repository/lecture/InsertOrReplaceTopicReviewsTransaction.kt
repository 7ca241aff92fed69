/*
 * Transaction body that looks up a lecture by the id from Lecture.getLuid, applies the given topic
 * reviews to it and writes it back with copyToRealmOrUpdate.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.Lecture
import de.selvivo.android.model.TopicReview
import io.realm.Realm

internal class InsertOrReplaceTopicReviewsTransaction(
    private val repository: LectureRepositoryImpl,
    private val id: String,
    private val topicReviews: List<TopicReview>
) : Function1<Realm, Unit> {
    override fun invoke(realm: Realm) {
        var lectureId = Lecture.getLuid(id)
        val lecture = repository.preferences.findFirstBlocking(repository.preferences.where2(Lecture::class.java).equalTo("uId", lectureId), true)

        // If no lecture matches, nothing is written.
        lecture?.let {
            it.updateTopicReviews(topicReviews)
            realm.copyToRealmOrUpdate(it)
        }
    }
}
