package events

/** Posted on the EventBus for every finished system download. */
class DownloadCompleteEvent
