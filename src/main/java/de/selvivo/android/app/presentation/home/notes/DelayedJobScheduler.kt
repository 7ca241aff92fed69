package de.selvivo.android.app.presentation.home.notes

import kotlinx.coroutines.delay

/**
 * If cancelled while waiting, block never runs; a zero or negative delay runs it at once.
 */
suspend fun runDelayed(withDelay: Long, block: () -> Unit) {
    delay(withDelay)
    block()
}
