/*
 * Keeps a Realm-backed download queue of lectures per user, with the running and completed flags
 * marking each item's stage. insert adds or requeues an item, getNextInQueue claims the oldest
 * waiting one by setting it running, getCurrentQueue reads the running one, and setCompleted
 * finishes it.
 */
package de.selvivo.android.app.core.download

import de.selvivo.android.RealmQueries
import de.selvivo.android.model.Lecture
import de.selvivo.android.model.User
import io.realm.Realm
import io.realm.Sort

class DownloadQueueManager constructor(private val mRealmQueries: RealmQueries) {
    /**
     * Get first DownloadQueueItem which is running and not completed, asynchronously
     */
    fun getCurrentQueue(onComplete: ((item: DownloadQueueItem?) -> Unit)) {
        // Matches only items that are running and not yet completed; the first match, or null,
        // goes to onComplete.
        val query = mRealmQueries
            .where2(DownloadQueueItem::class.java)
            .equalTo("running", true).and()
            .equalTo("completed", false)
        mRealmQueries.findFirstAsyncWithListener(query , false) { _, item ->
            onComplete(item)
        }

    }

    fun getNextInQueue(userId: String, onComplete: ((item: DownloadQueueItem?) -> Unit)) {
        val query = mRealmQueries.where2(DownloadQueueItem::class.java)
            .equalTo("userId", userId)
        // The ascending id sort puts the earliest-queued waiting item for this user first.
        val sortedQuery = query
            .equalTo("completed", false)
            .equalTo("running", false).sort("id", Sort.ASCENDING)
        mRealmQueries.findFirstAsyncWithListener(sortedQuery, false) { _, item ->
            if (item != null) {
                mRealmQueries.executeTransaction({onComplete(item)}) { realm: Realm ->
                    item.running = true
                    realm.copyToRealmOrUpdate(item)
                }
            }
        }
    }

    fun insert(lectureUid: String?, onComplete: ((Unit) -> Unit)) {
        val query = mRealmQueries.where2(User::class.java)
        // The first stored User supplies the userId; with no user nothing is queued and onComplete
        // is not called.
        mRealmQueries.findFirstAsyncWithListener(query, false) { _, user ->
            if (user != null) {
                mRealmQueries.executeTransaction({onComplete(Unit)}) { realm: Realm ->
                    var item = realm
                        .where(DownloadQueueItem::class.java)
                        .equalTo("uId", lectureUid).findFirst()
                    // An existing item with the same lecture uid is reused, so requeuing updates
                    // that entry instead of adding one.
                    if (item == null) {
                        item = DownloadQueueItem()
                        item.uId = lectureUid
                    }
                    item.completed = false
                    item.userId = user.uId
                    val itemId = realm.where(DownloadQueueItem::class.java).max("id")
                    // The id is one above the current maximum: a maximum of 4 gives 5, and an
                    // empty table gives 1. This places the item last in the queue.
                    item.id = 1 + (itemId?.toInt() ?: 0)
                    item = realm.copyToRealmOrUpdate(item)
                    val lecture = Lecture.getLecture(realm, lectureUid)
                    item.normalizedTitle = lecture.getNormalizedTitle()
                    lecture.saveDownloadState(DownloadState.INQUEUE)
                    lecture.setDownloadQueueId(item.id)
                    realm.copyToRealmOrUpdate(lecture)
                }
            }
        }
    }

    fun setCompleted(uId: String?) {
        val query = mRealmQueries.where2(DownloadQueueItem::class.java)
            .equalTo("uId", uId)
        mRealmQueries.findFirstAsyncWithListener(query, false) { _, item ->
            if (item != null) {
                mRealmQueries.executeTransaction({}) { realm: Realm ->
                    item.completed = true
                    item.running = false
                    realm.copyToRealmOrUpdate(item)
                }
            }
        }
    }
}
