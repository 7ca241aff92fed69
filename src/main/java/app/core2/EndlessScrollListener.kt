/*
 * Calls onLoadMore with an increasing page number, starting at 2, when a scroll with vertical
 * movement brings a LinearLayoutManager list near its end. A loading flag blocks further requests
 * until the item count grows past the count recorded at the last request.
 */
package app.core2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    private var previousTotal = 0
    private var loading = true
    private val visibleThreshold = 5
    private var firstVisibleItem = 0
    private var totalItemCount = 0
    private var currentPage = 1

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        totalItemCount = layoutManager.itemCount
        val visibleItemCount = layoutManager.childCount

        if (loading && totalItemCount > previousTotal) {
            loading = false
            previousTotal = totalItemCount
        }

        // Request the next page once a scroll brings the end of the list within the threshold
        if (!loading && dy != 0 && totalItemCount - firstVisibleItem <= visibleItemCount + visibleThreshold) {
            // For example, with 20 items, the first visible at position 8 and 7 on screen, 20 - 8
            // = 12 <= 7 + 5, so page 2 is requested. A dy of 0 never triggers.
            currentPage++
            onLoadMore(currentPage)
            loading = true
        }
    }

    abstract fun onLoadMore(page: Int)
}
