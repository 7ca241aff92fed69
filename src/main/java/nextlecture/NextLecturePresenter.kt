package nextlecture

/**
 * The presenter behind NextLectureView, written from that one caller: whether a lecture exists at
 * an offset (1 next, -1 previous), the next lecture's title and video address (for its preview
 * frame), replaying the current lecture and opening the one at an offset.
 */
interface NextLecturePresenter {
    fun hasLecture(offset: Int): Boolean

    fun getNextLectureTitle(): String?

    fun getNextLectureVideoUri(): String?

    fun replay()

    fun openLecture(offset: Int)
}
