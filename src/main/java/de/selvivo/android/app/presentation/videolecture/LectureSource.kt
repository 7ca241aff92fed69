package de.selvivo.android.app.presentation.videolecture

/**
 * Where a lecture shown by the player came from: the local database or the server.
 */
enum class LectureSource {
    LOCAL,
    REMOTE
}
