package de.selvivo.android.module.bookmarks.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChooseBookmarkItemBinding
import app.ui.binding.MultiLayoutBinding2

/**
 * A bookmark list row: a plain row of BookmarkAdapter (listItemBinding) or a selectable row of
 * SelectBookmarkListAdapter (chooseItemBinding); the other binding is null.
 */
class BookmarkViewHolder private constructor(
    root: View,
    val listItemBinding: MultiLayoutBinding2?,
    val chooseItemBinding: ChooseBookmarkItemBinding?
) : RecyclerView.ViewHolder(root) {

    constructor(binding: MultiLayoutBinding2) : this(binding.root, binding, null)

    constructor(binding: ChooseBookmarkItemBinding) : this(binding.root, null, binding)
}
