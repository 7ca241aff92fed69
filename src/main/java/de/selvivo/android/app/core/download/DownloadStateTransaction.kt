/*
 * A transaction body that marks the lecture as downloading, records downloadId as its last
 * download id, and inserts or updates it in Realm.
 */
package de.selvivo.android.app.core.download

import de.selvivo.android.model.Lecture
import io.realm.Realm

internal class DownloadStateTransaction(private val resultData: Lecture, private val downloadId: Long) :
    Function1<Realm, Unit> {
    override fun invoke(realm: Realm) {
        resultData.saveDownloadState(DownloadState.DOWNLOADING)
        resultData.normalizedTitle = resultData.normalizedTitle
        resultData.lastDownloadId = downloadId
        realm.copyToRealmOrUpdate(resultData)
    }
}
