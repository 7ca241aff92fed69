package model

/**
 * The shown data of a search hit. bookmarked and answerState are filled in by the app after the
 * search answer arrives (from the bookmarks and the quiz answers).
 */
class HitActions {
    var title: String? = null
    var normalizedTitle: String? = null
    var imageUrl: String? = null
    var duration: Double? = null
    var totalDuration: Double? = null
    var videoCount: Int? = null
    var accessType: Int? = null
    var answerState: Int? = null
    var bookmarked: Boolean? = null

    fun markBookmarked() {
        bookmarked = true
    }
}
