/*
 * Runs for the caption at position index. Inside a Realm transaction it stores the received string
 * as that caption's local URI, and after the last caption it launches the lecture download on the
 * manager's scope.
 */
package de.selvivo.android.app.core.download

import de.selvivo.android.model.Lecture
import kotlinx.coroutines.launch

internal class DownloadVideoCallback(
    private val manager: LectureDownloadManager,
    private val index: Int,
    private val resultData: Lecture
) : (String?) -> Unit {

    override operator fun invoke(s: String?) {
        manager.realmHelper.executeTransaction({}) { realm ->
            if (resultData.getCaptions() != null && resultData.getCaptions().isNotEmpty()) {
                resultData.getCaptions().get(index)?.setLocalUri(s)
                realm.copyToRealmOrUpdate(resultData.getCaptions().get(index))
            }
        }

        // Once the last caption is stored, continue with the lecture download
        if (index == resultData.getCaptions().size - 1) {
            manager.coroutineScope.launch {
                manager.downloadLectureForStatic(resultData)
            }
        }
    }
}
