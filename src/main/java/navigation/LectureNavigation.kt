package navigation

/**
 * What the next-lecture overlay asks of the video screen, written from its implementer
 * (VideoPlayerFragment): the current media and caption language, whether a neighbour lecture exists
 * at an offset (1 next, -1 previous), opening it, and replaying the current one.
 */
interface LectureNavigation {
    fun getMediaUrl(): String?

    fun getLanguage(): String?

    fun hasLecture(offset: Int): Boolean

    fun openLecture(offset: Int)

    fun onReplay()
}
