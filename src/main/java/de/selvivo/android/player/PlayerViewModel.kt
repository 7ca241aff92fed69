package de.selvivo.android.player

import kotlinx.coroutines.flow.SharedFlow

/**
 * Hands the player's states to a screen, written from its one caller (the video screen): each state
 * the player emits goes to the handler while collectState runs.
 */
class PlayerViewModel(
    private val states: SharedFlow<PlayerState>,
    private val handler: PlayerCommandHandler
) {
    suspend fun collectState() {
        states.collect { handler.handle(it) }
    }
}
