package de.selvivo.android.module.structure

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Loads more of the course list once the nested scroll view reaches its end. Without a layout
 * manager (registered before the list is set up) it does nothing.
 */
class LoadMoreScrollListener(
    private val owner: CourseListFragment,
    private val layoutManager: GridLayoutManager?
) : NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (layoutManager != null && scrollY > oldScrollY &&
            scrollY >= v.getChildAt(0).measuredHeight - v.measuredHeight
        ) {
            owner.countAdapterItems()
        }
    }
}
