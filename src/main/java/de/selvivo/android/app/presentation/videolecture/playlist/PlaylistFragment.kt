/*
 * Shows a course playlist in a fragment and forwards lecture taps to a host-supplied listener. The
 * "course" argument is a JSON string that Gson turns into a Course, and "current_lecture_uid"
 * marks the highlighted lecture. The composable list sits inside a ScrollView so that long
 * playlists can scroll.
 */
package de.selvivo.android.app.presentation.videolecture.playlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.google.gson.Gson
import de.selvivo.android.model.Course
import de.selvivo.android.model.Lecture
import de.selvivo.android.ui.BaseAppFragment

class PlaylistFragment : BaseAppFragment() {

    interface OnLectureClickListener {
        fun onLectureClick(courseUid: String, lecture: Lecture)
    }

    /**
     * The host sets this listener. While it is null, lecture taps are silently dropped.
     */
    var listener: OnLectureClickListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The Compose column does not scroll on its own, so the ScrollView provides vertical
        // scrolling around the ComposeView.
        val scrollView = ScrollView(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        }
        scrollView.addView(ComposeView(requireContext()).apply {
            setContent {
                Surface(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // requireArguments throws if the fragment has no arguments. A missing uid
                    // defaults to 0.
                    PlaylistComposable(
                        Gson().fromJson(requireArguments().getString("course"), Course::class.java),
                        requireArguments().getInt("current_lecture_uid", 0),
                        { courseUid: String, lecture: Lecture ->
                            listener?.onLectureClick(courseUid, lecture)
                        }
                    )
                }
            }
        })

        return scrollView
    }
}
