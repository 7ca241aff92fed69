/*
 * Forwards lecture taps from a playlist to whatever playlist callback the overlay fragment holds
 * at click time, and drops them silently when that callback is null.
 */
package de.selvivo.android.app.presentation.videolecture

import de.selvivo.android.app.presentation.videolecture.playlist.PlaylistFragment
import de.selvivo.android.model.Lecture

class ParentPlaylistListener internal constructor(private val fragment: VideoLectureOverlayFragment) :
    PlaylistFragment.OnLectureClickListener {
    override fun onLectureClick(
        parentCourseUid: String,
        lecture: Lecture
    ) {
        val listener = fragment.getPlaylistCallback()
        listener?.onLectureClick(
            parentCourseUid,
            lecture
        )
    }
}
