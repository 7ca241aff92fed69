/*
 * Implements an endless-scrolling RecyclerView adapter that adds a loading footer row and asks for
 * the next page through a listener. Subclasses supply the backing list, the item holders and the
 * binding; this class decides row types and appends chunks. Attaching to a RecyclerView creates
 * the shared EndlessScrollListener, whose loading and endReached flags drive both the footer row
 * and whether further pages are requested. Each page request should be answered with appendChunk,
 * where an empty chunk marks the end of the data.
 */
package de.selvivo.android.module.quiz

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.hew.R

abstract class EndlessAdapter<T, VH : RecyclerView.ViewHolder>(
    context: Context,
    private val layoutManager: LinearLayoutManager,
    private val loadMoreListener: QuizPageSelectionListener?,
    list: ArrayList<T>
) : RecyclerView.Adapter<VH>() {
    /**
     * Only assigned in onAttachedToRecyclerView, so getItemViewType and appendChunk need the
     * adapter attached first.
     */
    protected lateinit var scrollListener: EndlessScrollListener

    abstract fun getItems(): MutableList<T>

    final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        scrollListener = object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int) {
                // Checks endReached again, so no page request reaches the listener once an empty
                // chunk has arrived.
                if (!scrollListener.endReached) loadMoreListener?.onPageSelected(page)
            }
        }

        recyclerView.addOnScrollListener(scrollListener)
        // A zero-distance scroll call runs the threshold check once without user input, so a short
        // or empty list triggers the first page load.
        scrollListener.onScrolled(recyclerView, 0, 0)
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        if (viewType == LOADING)
            /**
             * The loading type gets the footer layout and is never bound, so its holder needs no
             * data.
             */
            QuizViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.row_item_footer_loading,
                    parent,
                    false
                )
            ) as VH
        else
            createItemViewHolder(parent) as VH

    final override fun onViewRecycled(holder: VH) {
        holder.itemViewType
    }


    /**
     * The footer sits one past the last data item and exists only while a load is pending; with 20
     * items and loading true, position 20 is LOADING.
     */
    final override fun getItemViewType(position: Int): Int =
        if (position == getItems().size && scrollListener.loading) LOADING else ITEM


    final override fun onBindViewHolder(holder: VH, position: Int) {
        if (getItemViewType(position) != LOADING) {
            bindItem(holder, position)
        }
    }

    protected abstract fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    protected abstract fun bindItem(holder: VH, position: Int)


    fun appendChunk(newChunkList: ArrayList<T>) {
        if (newChunkList.isEmpty()) {
            // Removes the footer slot at index size, then clears loading so the footer type is no
            // longer reported.
            notifyItemRemoved(getItems().size)
            scrollListener.endReached = true
            scrollListener.loading = false
            Log.d("EndlessAdapter", "Finished loading listings - no more data to load.")
        } else {
            getItems().addAll(newChunkList)
            // Computed after addAll: with 20 items and a chunk of 10, the size is 30 and the
            // insert starts at 20.
            val startIndex = getItems().size - newChunkList.size
            notifyItemRangeInserted(startIndex, newChunkList.size)
        }
    }

    companion object {
        const val ITEM = 1
        const val LOADING = 0
    }
}
