/*
 * Realm transaction body that marks the held queue item completed and persists it.
 */
package de.selvivo.android.app.core.download

import io.realm.Realm

internal class CompleteQueueItemTransaction(
    private val currentQueue: DownloadQueueItem
) : Function1<Realm, Unit> {

    public override operator fun invoke(transaction: Realm) {
        currentQueue.setCompleted(true)
        // The completed flag is already set here, and the item is inserted or updated by its
        // primary key.
        transaction.copyToRealmOrUpdate(currentQueue)
    }
}
