package download

/**
 * The download manager the video screen injects, written from its callers: the screen only holds it
 * (Koin's line waits with the downloads area), so no member is called yet.
 */
class DownloadManager2
