/*
 * Shows combined search results for quizzes, courses and lessons in one list. The three result
 * streams come from a shared view model. onQueryChanged builds a fresh adapter, hides the start
 * and no-results views and starts the search. Each stream's result then updates the adapter and
 * may count down pendingCount, and the no-results view appears only once all three report no hits.
 * setListener must run before the first query, since the adapter is built from the lateinit
 * listener.
 */
package de.selvivo.android.app.presentation.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.ui.binding.SearchAllBinding
import app.util2.limitWidthOnTablet
import app.util2.setLayoutManagerByDevice
import de.selvivo.android.hew.R
import de.selvivo.android.ui.BaseAppFragment
import model.SearchResult2 as SearchResult
import org.koin.androidx.viewmodel.ext.android.viewModel

class AllSearchFragment : BaseAppFragment(), SearchQueryListener {

    private val viewModel by viewModel<SearchSharedViewModel>()
    /**
     * Number of result streams not yet reported empty. It is reset to 3 on view creation, on clear
     * and on each new query.
     */
    private var pendingCount = 3

    private lateinit var binding: SearchAllBinding
    private lateinit var listener: SearchPositionListener
    /**
     * Null until the first query. Results arriving before then skip the list but are still
     * counted.
     */
    private var adapter: AllSearchAdapter? = null

    fun setListener(listener: SearchPositionListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedState: Bundle?): View {
        binding = SearchAllBinding.inflate(inflater, container)
        binding.allSearchResultsRecycler.limitWidthOnTablet()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.allSearchResultsRecycler.setLayoutManagerByDevice()
        // Reattaches any adapter kept from before the view was recreated.
        binding.allSearchResultsRecycler.adapter = adapter
        pendingCount = 3

        viewModel.run {
            error.observe(viewLifecycleOwner, Observer {
            })

            quizResults.observe(viewLifecycleOwner) {
                if (it != null) {
                    adapter?.updateQuestionResults(it)
                    onLoadFinished(it)
                }
            }

            courseResults.observe(viewLifecycleOwner) {
                if (it != null) {
                    adapter?.updateCourseResults(it)
                    onLoadFinished(it)
                }
            }

            lessonResults.observe(viewLifecycleOwner) {
                if (it != null) {
                    adapter?.updateLessonResults(it)
                    onLoadFinished(it)
                }
            }
        }
    }

    override fun clear() {
        pendingCount = 3
        binding.noSearchResults.root.visibility = GONE
        binding.startSearchView.root.visibility = VISIBLE
    }

    private fun onLoadFinished(result: SearchResult) {
        // if the result has no hits or they are empty
        // reduce pending count by 1; show "no results" once all are empty

        if ((result.hits == null || result.hits?.total == 0)
            && --pendingCount == 0) {
            binding.noSearchResults.root.visibility = VISIBLE
        }
    }

    override fun onQueryChanged(term: String) {
        // Without an attached context no adapter can be built, so the query is dropped.
        val context = context ?: return
        pendingCount = 3
        adapter = AllSearchAdapter(listener, context)
        binding.allSearchResultsRecycler.adapter = adapter
        binding.startSearchView.root.visibility = GONE
        binding.noSearchResults.run {
            root.visibility = GONE
            noResultsText.text = getString(R.string.no_results_for_searhCriteria_found,
                    term)
        }
        // Runs last, so results are counted against the reset state.
        viewModel.search(term)
    }
}
