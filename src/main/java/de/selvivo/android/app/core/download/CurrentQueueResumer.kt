/*
 * Resumes the suspended caller's continuation with the delivered queue item; a null item is passed
 * on as a successful result, not an error.
 */
package de.selvivo.android.app.core.download

import kotlinx.coroutines.CancellableContinuation

internal class CurrentQueueResumer(private val continuation: CancellableContinuation<DownloadQueueItem?>) : Function1<DownloadQueueItem?, Unit> {

    public override fun invoke(queueItem: DownloadQueueItem?) {
        continuation.resumeWith(Result.success(queueItem))
    }
}
