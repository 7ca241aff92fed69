package de.selvivo.android.module.lecture.download

/** The states the lecture download manager posts to the screens (written from its callers). */
enum class DownloadManagerState {
    PENDING,
    DOWNLOADING,
    PAUSED,
    DELETED,
    DISABLED,
    ACCESS_DENIED,
    SERVER_NOT_ACCESSIBLE
}
