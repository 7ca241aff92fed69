package videoslider

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.hew.R
import de.selvivo.android.module.authentication.ImageTextFragment

/**
 * The slides over VideoSliderActivity's video: one ImageTextFragment a slide with the header and
 * text of the arrays video_slider_headers and video_slider_texts and no image (the video is
 * the picture).
 */
class VideoSliderPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val headers = SelvivoApplication.instance.resources.getStringArray(R.array.video_slider_headers)
    private val texts = SelvivoApplication.instance.resources.getStringArray(R.array.video_slider_texts)

    override fun getCount(): Int = headers.size

    override fun getItem(position: Int): Fragment = ImageTextFragment().apply {
        arguments = Bundle().apply {
            putString("header", headers[position])
            putString("text", texts[position])
        }
    }
}
