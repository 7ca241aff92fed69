/*
 * Builds the onboarding pager's pages from three parallel resource arrays. The arrays are read
 * once, when the adapter is constructed. Each page request then packs the entries at that position
 * into the arguments of a new fragment.
 */
package slider

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import de.selvivo.android.hew.R
import de.selvivo.android.module.authentication.ImageTextFragment

/**
 * The onboarding slides of SliderActivity: one ImageTextFragment a slide, its image, header and
 * text taken from the arrays slider_images, slider_headers and slider_texts.
 */
class SliderPagerAdapter(context: Context, fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val headers = context.resources.getStringArray(R.array.slider_headers)
    private val texts = context.resources.getStringArray(R.array.slider_texts)
    /**
     * Resolves each entry of the typed array to its resource id, with 0 where an entry is not a
     * resource. The array is recycled once the ids are copied out.
     */
    private val images = context.resources.obtainTypedArray(R.array.slider_images).let { array ->
        IntArray(array.length()) { array.getResourceId(it, 0) }.also { array.recycle() }
    }

    /**
     * The page count follows the headers alone, so texts and images need at least as many entries,
     * or getItem throws for the later positions.
     */
    override fun getCount(): Int = headers.size

    override fun getItem(position: Int): Fragment = ImageTextFragment().apply {
        arguments = Bundle().apply {
            putInt("image", images[position])
            putString("header", headers[position])
            putString("text", texts[position])
        }
    }
}
