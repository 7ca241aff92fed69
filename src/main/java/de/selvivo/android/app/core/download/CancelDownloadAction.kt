/*
 * Cancels one lecture's download and clears its local data. It drops any active system download
 * and its notification, then resets the lecture record in a Realm transaction. It also deletes the
 * lecture folder and any media no other lecture uses, then posts DELETED and lets the manager
 * resume the queue.
 */
package de.selvivo.android.app.core.download

import android.util.Log
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.model.User
import de.selvivo.android.module.lecture.download.DownloadManagerState
import io.realm.Realm
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.core2.FileUtils

internal class CancelDownloadAction(
    private val manager: LectureDownloadManager,
    private val lectureUid: String
) {

    suspend fun run() {
        // An unknown uid ends the call silently, so nothing is removed, reset or posted.
        val lecture = manager.getLocalLectureFor(lectureUid) ?: return
        // An id of 0 means no system download was enqueued, so both the removal and the notifier
        // cancel are skipped.
        if (lecture.lastDownloadId != 0L) {
            if (manager.checkDownloadManagerEnabled()) {
                manager.downloadManager.remove(lecture.lastDownloadId)
            }
            // The notification is cancelled only when this lecture is downloading or preparing; in
            // any other state it is left in place.
            if (lecture.downloadState == DownloadState.DOWNLOADING ||
                lecture.downloadState == DownloadState.PREPARING) {
                Log.d("LectureDownloadManager", "Current downloading lecture is cancelled")
                manager.downloadNotifier.cancel()
            }
        }
        manager.realmHelper.executeTransaction({
            manager.coroutineScope.launch {
                val user = User.currentUser()
                withContext(Dispatchers.IO) {
                    // The path joins the download root, the user id (empty when there is no
                    // current user), a separator and the lecture uid, with no separator added
                    // after the root.
                    val dirBase = String.format(
                        Locale.US, "%s%s%s%s",
                        FileUtils.getDownloadDirectory(
                            SelvivoApplication.instance,
                            "selvivo-final-downloads"
                        ),
                        user?.uId ?: "", File.separator, lecture.uId
                    )
                    FileUtils.deleteRecursively(File(dirBase))
                    lecture.learnMaterials?.forEach {
                        val mediaFile = it.getDownloadedMedia(
                            SelvivoApplication.instance,
                            user?.uId ?: ""
                        )
                        val isOccupiedByOtherLecture = dlmsOccupiedByOtherLecture(manager, lecture.uId, it.name)
                        // delete only media that no other lecture still uses
                        if (isOccupiedByOtherLecture == null && mediaFile.exists()) {
                            mediaFile.delete()
                        }
                    }

                    // This is launched again on the manager scope, so the state post and the queue
                    // resumption run outside the IO context, after the files are deleted.
                    manager.coroutineScope.launch {
                        manager.postDownloadStateFor(
                            0,
                            DownloadManagerState.DELETED
                        )
                        manager.considerResumingDownloads()
                    }
                }
            }
        }, { realm: Realm -> lecture.saveDownloadState(DownloadState.NONE);
            lecture.setDownloadQueueId(0)
            realm.copyToRealmOrUpdate(lecture)
        })
    }
}
