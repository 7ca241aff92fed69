/*
 * Resumes the coroutine awaiting the next queue item with whatever item arrives; a null item still
 * resumes as success, not as an exception.
 */
package de.selvivo.android.app.core.download

import kotlinx.coroutines.CancellableContinuation

internal class NextInQueueResumer(private val continuation: CancellableContinuation<DownloadQueueItem?>) : Function1<DownloadQueueItem?, Unit> {

    public override fun invoke(queueItem: DownloadQueueItem?) {
        continuation.resumeWith(Result.success(queueItem))
    }
}
