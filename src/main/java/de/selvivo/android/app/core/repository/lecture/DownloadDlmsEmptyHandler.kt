/*
 * Suspend function that ignores its scope and calls the completion callback with null, so the
 * caller gets no URL.
 */
package de.selvivo.android.app.core.repository.lecture

import kotlinx.coroutines.CoroutineScope

internal class DownloadDlmsEmptyHandler(
        private val completionHandler: (String?) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        completionHandler.invoke(null)
    }
}
