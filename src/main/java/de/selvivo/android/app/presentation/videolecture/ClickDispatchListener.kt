/*
 * Routes a click to one of four adapter handlers. Each adapter creates this listener with an
 * integer code and two objects, and onClick casts them back to the expected types before
 * forwarding. What target and argument hold depends on type, so a mismatched pair fails with a
 * ClassCastException only when the view is clicked.
 */
package de.selvivo.android.app.presentation.videolecture

import android.view.View

import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.model.Bookmark
import de.selvivo.android.model.LearnMaterial
import de.selvivo.android.module.bookmarks.adapter.BookmarkAdapter
import de.selvivo.android.module.home.CurriculumContentCardAdapter
import de.selvivo.android.module.lecture.adapter.DlmsCardViewAdapter

/**
 * Click listener shared by several adapters; [type] selects which handler is called.
 */
class ClickDispatchListener(
        val target: Any,
        val type: Int,
        val argument: Any?
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Codes 0, 1 and 2 match exactly, and any other value falls to the last branch.
        when (type) {
            0 -> {
                val adapter = target as LectureItemAdapter
                val vh = argument as LectureItemAdapter.LectureItemViewHolder
                adapter.mItemClickListener.onItemClick(
                        adapter.getItem(vh.adapterPosition),
                        vh.adapterPosition
                )
            }
            1 -> BookmarkAdapter.openBookmark(
                    target as BookmarkAdapter,
                    argument as Bookmark
            )
            // In this branch and the last one, target holds the item and argument holds the
            // adapter, which is the reverse of code 1.
            2 -> CurriculumContentCardAdapter.openItem(
                    target as Item,
                    argument as CurriculumContentCardAdapter
            )
            else -> DlmsCardViewAdapter.handleItemClick(
                    argument as DlmsCardViewAdapter,
                    target as LearnMaterial
            )
        }
    }
}
