/*
 * Lists bookmark lists for a user to pick where an item goes. Each row's icon shows whether that
 * list already holds the item. A tap while online hands the bookmark to onItemSelected, logs an
 * add or remove analytics event chosen by scope and by the row's flag, and posts
 * BookmarksChangedEvent. A tap while offline only shows a dialog. Rows come from setBookmarks.
 */
package de.selvivo.android.module.bookmarks.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import app.core2.AnalyticsTracker
import events.BookmarksChangedEvent

import app.ui.binding.ChooseBookmarkItemBinding

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.hew.R
import de.selvivo.android.model.Bookmark

import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SelectBookmarkListAdapter(
        private val context: Context,
        private val scope: String,
        private val onItemSelected: (bookmark: Bookmark) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {
    /**
     * Injected lazily by Koin, so it is first resolved on the first online tap.
     */
    private val bookmarkSelectionTracker: AnalyticsTracker by inject()

    /**
     * Empty until setBookmarks is called, so the list starts with no rows.
     */
    private var bookmarks: List<Bookmark> = listOf()

    fun setBookmarks(bookmarks: List<Bookmark>) {
        this.bookmarks = bookmarks
        // Every row is redrawn on any change, because the adapter does not compute what changed.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as BookmarkViewHolder) {
            val bookmark = bookmarks[position]
            chooseItemBinding?.title?.text = bookmark.title

            // A black arrow marks a list that already holds the item; a grey arrow marks one that
            // does not.
            val bg = if (bookmark.isHasBookmarkedItem) R.drawable.ic_play_arrow_black_24dp else R.drawable.ic_play_arrow_grey_24dp
            chooseItemBinding?.selected?.setBackgroundResource(bg)

            itemView.setOnClickListener { onBookmarkClicked(this@SelectBookmarkListAdapter, bookmark) }
        }
    }

    companion object {
        /** The bookmark row's click (NotesActionClickListener kind 1), as set in onBindViewHolder. */
        @JvmStatic
        fun onBookmarkClicked(adapter: SelectBookmarkListAdapter, bookmark: Bookmark): Unit = with(adapter) {
                // Connectivity is checked at tap time; offline, nothing is selected, logged or
                // posted.
                if (!SelvivoApplication.instance.isConnected()) {
                    AlertDialog.Builder(context)
                            .setTitle(context.getString(R.string.message_no_internet_connection))
                            .setMessage(context.getString(R.string.content_no_bookmarks_while_offline))
                            .setPositiveButton(context.getString(R.string.response_ok)) { dialog, _ -> dialog.dismiss() }
                            .show()
                } else {
                    onItemSelected(bookmark)
                    // Only the exact string "lectures" logs lecture events; any other scope, e.g.
                    // "courses", logs course events.
                    if (TextUtils.equals(scope, "lectures")) {
                        // A false flag means the tap adds the item, so an add is logged; a true
                        // flag logs a remove.
                        if (!bookmark.isHasBookmarkedItem) bookmarkSelectionTracker.logBookmarkLectureAdd()
                        else bookmarkSelectionTracker.logBookmarkLectureRemove()
                    } else {
                        if (!bookmark.isHasBookmarkedItem) bookmarkSelectionTracker.logBookmarkCourseAdd()
                        else bookmarkSelectionTracker.logBookmarkCourseRemove()
                    }
                    // Posted only on the online path, after the callback and the logging.
                    EventBus.getDefault().post(BookmarksChangedEvent())
                }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val binding = ChooseBookmarkItemBinding.inflate(LayoutInflater.from(parent.context), parent)
        return BookmarkViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return bookmarks.size
    }

}
