package listevents

/** Posted on the EventBus when a downloaded lecture was reset because its file is gone. */
class DownloadListUpdated
