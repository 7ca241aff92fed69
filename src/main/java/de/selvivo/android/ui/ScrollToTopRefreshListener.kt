/*
 * Turns the fragment's swipe refresh on only while the list is at its top, checked again on every
 * scroll event.
 */
package de.selvivo.android.ui

import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

class ScrollToTopRefreshListener internal constructor(private val recyclerView: RecyclerView, private val fragment: BaseAppFragment, private val layoutView:RelativeLayout) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // True when the list can still scroll up. An empty list also counts as true, which keeps
        // refresh turned off.
        val topRowVerticalPosition = if (this.recyclerView.childCount > 0) {
            this.recyclerView.canScrollVertically(-1)
        } else {
            true
        }

        if(fragment.initSwipeRefresh(layoutView) == null) return

        fragment.initSwipeRefresh(layoutView)?.setEnabled(!topRowVerticalPosition)
    }
}
