package util

import android.view.View
import de.selvivo.android.hew.R

/**
 * On a tablet, narrows the view to the content width so that forms and settings panels do not
 * stretch across the whole screen; on a phone the view is left as it is.
 */
fun View.limitWidthOnTablet() {
    if (!resources.getBoolean(R.bool.isTablet)) return
    val params = layoutParams ?: return
    params.width = resources.getDimensionPixelSize(R.dimen.tablet_content_width)
    layoutParams = params
}
