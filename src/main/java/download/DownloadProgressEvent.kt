package download

import de.selvivo.android.module.lecture.download.DownloadManagerState

/** Posted on the EventBus when the lecture download manager's state changes (written from its callers). */
class DownloadProgressEvent(val position: Int, val state: DownloadManagerState)
