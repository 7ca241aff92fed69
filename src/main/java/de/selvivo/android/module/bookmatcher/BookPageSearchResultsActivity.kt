/*
 * Shows the search results for one page of a book, or a scan entry screen when no results came in.
 * The intent supplies the results, the book and the page. For non-empty results a list fragment is
 * built with the book title, a page subtitle and the total count. Its refresh listener asks the
 * view model for more results, and the view model's result LiveData appends each answer to that
 * fragment. The fragment field is assigned only on the results path.
 */
package de.selvivo.android.module.bookmatcher

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import de.selvivo.android.dao.model.bookmatcher.BookModel
import de.selvivo.android.hew.R
import de.selvivo.android.module.search.LectureListSearchResultFragment
import de.selvivo.android.module.search.entities.SearchResult
import de.selvivo.android.ui.RequestedOrientationActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class BookPageSearchResultsActivity : RequestedOrientationActivity() {

    lateinit var book: BookModel
    private var bookPage: Int = DEFAULT_VALUE
    private var bookId: Int = DEFAULT_VALUE
    /**
     * Starts at 0 and is raised before each request, so successive "show more" taps ask for index
     * 1, then 2, and so on.
     */
    private var resultIndex: Int = DEFAULT_VALUE
    private val viewModel: LectureSearchViewModel by viewModel()
    private lateinit var fragment: LectureListSearchResultFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_search_results)

        // Forwards every result the view model emits to the list fragment held in the field.
        viewModel.result.observe(this) { searchResult ->
            fragment.addSearchResults(searchResult)
        }

        val searchResult = intent.getSerializableExtra("book_search_results") as SearchResult?
        book = intent.getSerializableExtra("book") as BookModel
        // A missing page extra falls back to 0.
        bookPage = intent.getIntExtra("book_page", 0)
        bookId = book.id.toInt()

        val ft: FragmentTransaction
        val show: Fragment
        // Without any search results the scan entry screen is shown instead
        if (searchResult?.searchEntryList == null || searchResult.searchEntryList?.isEmpty() == true) {
            ft = supportFragmentManager.beginTransaction()
            show = ScanEntryFragment()
        } else {
            ft = supportFragmentManager.beginTransaction()
            // For edition "3" and page 12 this gives "3, Page 12".
            val title = String.format("%s, Page %d", book.edition, bookPage)
            show = LectureListSearchResultFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("search_entry_list", searchResult)
                    putString("bookmathcher_results_title", book.title)
                    putString("bookmathcher_results_subtitle", title)
                    putBoolean("bookmathcher_showing_book_results_flag", true)
                    // The count comes from the result's total, not from the size of the entry
                    // list.
                    putInt("bookmathcher_results_count", searchResult.total)
                }
            }
            // Kept so the observer and the refresh listener can reach the fragment later.
            fragment = show
            show.setRefreshListener(ResultSelectionListener(this))
        }

        ft.replace(R.id.fragment_container, show, null)
        ft.commit()

        supportActionBar?.let {
            it.title = resources.getString(R.string.video_results)
            it.show()
            it.setDisplayHomeAsUpEnabled(true)
        }

        onBackPressedDispatcher.addCallback(BookPageBackCallback(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.context_search, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                // Up goes through the back dispatcher, so it runs the same callback registered in
                // onCreate; the branch then returns false.
                onBackPressedDispatcher.onBackPressed()
                return false
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /** Asks for the page's next lectures when the list's "show more" is tapped; the first ones came with the intent. */
    class ResultSelectionListener(private val activity: BookPageSearchResultsActivity) : LectureListSearchResultFragment.RefreshListener {
        override fun onRefresh() {
            // The pre-increment updates the activity's index before the call, so each request uses
            // the next index.
            activity.viewModel.getSearchResultsFromBookPage(activity.bookId, activity.bookPage, ++activity.resultIndex)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
