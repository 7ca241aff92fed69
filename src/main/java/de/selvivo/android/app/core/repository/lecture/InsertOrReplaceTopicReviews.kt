/*
 * Suspends the caller until topic reviews for a lecture or a course are stored in one preferences
 * transaction. The lambda that resumes the coroutine is passed first and the transaction body
 * second. The type string picks the path: "lecture" hands the work to
 * InsertOrReplaceTopicReviewsTransaction, and "course" looks up the course by uId and updates it
 * inline.
 */
package de.selvivo.android.app.core.repository.lecture

import de.selvivo.android.model.Course
import de.selvivo.android.model.TopicReview
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun LectureRepositoryImpl.insertOrReplaceTopicReviews(
    type: String,
    id: String,
    topicReviews: List<TopicReview>
) = suspendCancellableCoroutine<Unit> { continuation ->
    if (type == "lecture") {
        preferences.executeTransaction(
            { continuation.resumeWith(Result.success(Unit)) },
            InsertOrReplaceTopicReviewsTransaction(this, id, topicReviews)
        )
    } else if (type == "course") {
        preferences.executeTransaction(
            { continuation.resumeWith(Result.success(Unit)) },
            { realm ->
                val query = preferences.where2(Course::class.java)
                    .equalTo("uId", id)
                // If no course matches, the body does nothing.
                preferences.findFirstBlocking(query, false)
                    ?.apply {
                        updateTopicReviews(topicReviews)

                        realm.copyToRealmOrUpdate(this)
                    }
            }
        )
    }
}
