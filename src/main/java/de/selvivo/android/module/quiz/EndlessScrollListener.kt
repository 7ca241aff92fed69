package de.selvivo.android.module.quiz

import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class EndlessScrollListener(private val mLinearLayoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {

    var loading = false // True if we are still waiting for the last set of data to load.
    var endReached = false // To track the end of the list and if there are any more items to load
    private var firstVisiblePosition = 0

    private var visibleItemCount = 0
    private var totalItemCount = 0
    private var previousTotalItemCount = 0 // The total number of items in the dataset after the last load

    private var currentPage = 0 // The page index requested by the next load
    private val visibleThreshold = 10 // The minimum amount of items to have below the current scroll position before loading more.

    final override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        visibleItemCount = recyclerView.childCount
        totalItemCount = mLinearLayoutManager.itemCount
        firstVisiblePosition = mLinearLayoutManager.findFirstVisibleItemPosition()

        Log.d(
            "OnScrollListener",
            "visibleItemCount ${visibleItemCount}total:${totalItemCount}firstvisible${firstVisiblePosition}"
        )

        // A larger item count means the pending page has arrived, so this is the new baseline.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // For example, with 30 items, 8 children and first visible 12: 22 <= 22, so the next page
        // loads.
        if (!loading && totalItemCount - visibleItemCount <= firstVisiblePosition + visibleThreshold) {
            if (!endReached) {
                loading = true
                onLoadMore(currentPage)
                // Pages are requested as 0, 1, 2, and so on. The counter moves only when a request
                // is made.
                currentPage++
            }
        }
    }

    abstract fun onLoadMore(page: Int)
}
