/*
 * Suspends until an asynchronous Realm lookup finds the first other lecture that is already fully
 * downloaded and lists a learning material with the given name, then returns that lecture or null.
 */
package de.selvivo.android.app.core.download

import de.selvivo.android.model.Lecture
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun dlmsOccupiedByOtherLecture(
    manager: LectureDownloadManager,
    lectureUid: String,
    materialName: String
): Lecture? {
    return suspendCancellableCoroutine { cont ->
        val query = manager.realmHelper.where2(Lecture::class.java)
            .notEqualTo("uId", lectureUid)
            .equalTo("downloadState", DownloadState.COMPLETED.downloadStateCode)
            .equalTo("learnMaterials.name", materialName)

        // The continuation is resumed with the listener's result.
        manager.realmHelper.findFirstAsyncWithListener(query, false) { _, res ->
            cont.resume(res)
        }
    }
}
