/*
 * Shows the lecture results of a page scan taken from the intent, or a no-results screen when none
 * came. When results exist, a list fragment gets them as arguments along with their total. Its
 * refresh listener asks the view model for further pages from the scanned phrases, and each page
 * the view model loads is appended to that same fragment. The up arrow is routed through the back
 * dispatcher.
 */
package de.selvivo.android.module.bookmatcher

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import de.selvivo.android.dao.model.bookmatcher.PhrasesResponse
import de.selvivo.android.hew.R
import de.selvivo.android.module.search.LectureListSearchResultFragment
import de.selvivo.android.module.search.entities.SearchResult
import de.selvivo.android.ui.RequestedOrientationActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class ScanSearchResultsActivity : RequestedOrientationActivity() {
    private var phrasesResponse: PhrasesResponse? = null
    private var resultCount = 0
    private val viewModel: ScanSearchResultsViewModel by viewModel()
    private lateinit var fragment: LectureListSearchResultFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scan_search_results)
        // Values arrive only after RefreshListener requests a page, and that listener exists only
        // in the results branch, so fragment is set whenever this observer runs.
        viewModel.searchResults.observe(this) {
            fragment.addSearchResults(it)
        }
        phrasesResponse = intent.getSerializableExtra("scan_phrases_response") as? PhrasesResponse
        val results = intent.getSerializableExtra("scan_search_results") as? SearchResult
        // A missing extra and an empty entry list both count as no results.
        val hasSearchResults = !results?.searchEntryList.isNullOrEmpty()
        val transaction = if (hasSearchResults) {
            val total = results?.total ?: 0
            fragment = LectureListSearchResultFragment()
            val arguments = Bundle()
            arguments.putSerializable("search_entry_list", results)
            arguments.putString("bookmathcher_results_title", null)
            arguments.putString("bookmathcher_results_subtitle", null)
            arguments.putBoolean("bookmathcher_showing_book_results_flag", false)
            arguments.putInt("bookmathcher_results_count", total)
            fragment.arguments = arguments
            fragment.setRefreshListener(RefreshListener())
            supportFragmentManager.beginTransaction().replace(
                R.id.fragment_container,
                fragment,
                null
            )
        } else
            supportFragmentManager.beginTransaction().replace(
                R.id.fragment_container,
                NoScanResultsFragment()
            )
        transaction.commit()
        supportActionBar?.title = "Video results"
        supportActionBar?.show()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.context_search, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Going through the dispatcher means any registered back callbacks handle the up
                // arrow the same way as the system back button.
                onBackPressedDispatcher.onBackPressed()
                false
            }
            else -> super.onOptionsItemSelected(item)
        }

    }

    inner class RefreshListener : LectureListSearchResultFragment.RefreshListener {
        // Page 0 came with the intent; each request asks for the next one.
        private var pageIndex = 0

        override fun onRefresh() {
            phrasesResponse?.also {
                // Trace: the first refresh sends page 1 and leaves pageIndex at 1, and the second
                // sends page 2. Without a phrases response nothing is requested.
                viewModel.getLecturesFromPhrases(it, page = pageIndex++ + 1)
            }
        }

    }
}
