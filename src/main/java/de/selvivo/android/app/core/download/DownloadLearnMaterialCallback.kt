/*
 * Runs for the learning material at position index in dlms. A non-null string is queued for
 * download with that material's name and the current user's id, and the call for the last material
 * moves on to the lecture's video.
 */
package de.selvivo.android.app.core.download

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.model.LearnMaterial
import de.selvivo.android.model.User
import de.selvivo.android.module.lecture.download.DownloadManagerState
import kotlinx.coroutines.launch

internal class DownloadLearnMaterialCallback(
    private val manager: LectureDownloadManager,
    private val dlms: List<LearnMaterial>,
    private val index: Int,
    private val lectureNoVideo: Boolean,
    private val uId: String
) : Function1<String?, Unit> {
    override fun invoke(s: String?) {
        // A null string skips queuing, but the last index still reaches the video step below.
        if (s != null) {
            val name = dlms[index].name
            val userId: String
            userId = if (User.currentUser() != null)
                User.currentUser().uId
            else
                ""
            manager.enqueueLearningMaterial(
                SelvivoApplication.instance,
                s,
                name,
                userId
            )
        }

        // After the last learning material, continue with the video unless the lecture has none
        if (index == dlms.size - 1 && !lectureNoVideo) {
            // With three materials, only index 2 gets here, and it posts DOWNLOADING before the
            // video coroutine starts.
            manager.postDownloadStateFor(0, DownloadManagerState.DOWNLOADING)
            manager.coroutineScope.launch {
                manager.downloadVideoFor(uId)
            }
        }
    }
}
