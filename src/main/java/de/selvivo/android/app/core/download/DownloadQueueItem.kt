package de.selvivo.android.app.core.download

/** The download queue's Realm rows, as the download code names them: [DownloadQueue]. */
typealias DownloadQueueItem = DownloadQueue
