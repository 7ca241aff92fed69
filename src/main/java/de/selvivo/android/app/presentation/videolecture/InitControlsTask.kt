/*
 * Starts the fragment's model; run suspends, so callers need a coroutine.
 */
package de.selvivo.android.app.presentation.videolecture

class InitControlsTask(private val fragment: VideoPlayerFragment) {
    suspend fun run() {
        fragment.model.start()
    }
}
