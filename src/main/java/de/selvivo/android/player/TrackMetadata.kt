package de.selvivo.android.player

/**
 * One entry of the player's playlist, written from its callers: the video screen builds it from a
 * lecture (id, title, author, media file, an empty string, duration, caption URLs); the player reads
 * the media URL and the caption URLs, the notification the name and the subtitle.
 */
class TrackMetadata(
    id: Int,
    val trackName: String?,
    val trackSubtitle: String?,
    val url: String?,
    imageUrl: String?,
    duration: Int,
    val captionUrls: List<String?>?
)
