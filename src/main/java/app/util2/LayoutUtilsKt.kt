/*
 * Adapts layouts to tablets, detected through the is_tablet boolean resource: on tablets a
 * RecyclerView gets a two-column staggered grid and a view's width is capped at the screen's
 * shorter side, while phones get a plain vertical list and keep their width.
 */
package app.util2

import android.content.res.Resources
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import de.selvivo.android.hew.R

fun RecyclerView.setLayoutManagerByDevice() {
    val manager: RecyclerView.LayoutManager = if (resources.getBoolean(R.bool.is_tablet)) {
        StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    } else {
        LinearLayoutManager(context)
    }

    layoutManager = manager
}

fun View.limitWidthOnTablet() {
    if (resources.getBoolean(R.bool.is_tablet)) {
        val metrics = Resources.getSystem().displayMetrics
        var width = metrics.widthPixels
        val height = metrics.heightPixels
        val params = layoutParams

        //force width to be less than or equal to height
        if (width > height) {
            // Example: a 2560×1600 landscape screen gives a width of 1600; in portrait the width
            // is already the smaller side and stays unchanged.
            width = height
        }

        params.width = width
        layoutParams = params
    }
}
