/*
 * Shows the second video slider page, a fragment whose view is just its inflated layout.
 */
package clicklisteners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.selvivo.android.hew.R
import de.selvivo.android.ui.BaseAppFragment

class VideoSlider2Fragment : BaseAppFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the view to the fragment host.
        return inflater.inflate(R.layout.fragment_video_slider2, container, false)
    }
}
