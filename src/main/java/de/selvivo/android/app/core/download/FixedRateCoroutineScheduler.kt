/*
 * Runs block repeatedly at a fixed period within the receiving scope, so that no two runs overlap.
 */
package de.selvivo.android.app.core.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

suspend fun CoroutineScope.scheduleCoroutineAtFixedRate(initialDelayMillis : Long, periodMillis: Long, block: () -> Unit) {
    delay(initialDelayMillis)
    val mutex = Mutex()
    while (true) {
        // Each tick launches without waiting, so a slow run makes later ones queue on the mutex
        // instead of running at the same time.
        launch(block = {
            mutex.withLock {
                block()
            }
        })
        delay(periodMillis)
    }
}
