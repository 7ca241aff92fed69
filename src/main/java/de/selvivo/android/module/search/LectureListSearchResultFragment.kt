/*
 * Shows lecture search results taken from the fragment arguments in a list and keeps their
 * bookmark flags in step with the view model. onCreateView must run first, because it creates the
 * binding, the adapter and the initial results that later callbacks use. Further chunks arrive
 * through addSearchResults, while the show-more button only calls the registered RefreshListener.
 * Every result update goes through updateResults, which refreshes the adapter, the list visibility
 * and the button state, and can re-query the bookmarks.
 */
package de.selvivo.android.module.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.LecturesListBinding
import de.selvivo.android.hew.R
import de.selvivo.android.model.Lecture
import de.selvivo.android.module.medicalcourse.adapter.ContentListAdapter
import de.selvivo.android.module.search.entities.SearchResult
import de.selvivo.android.ui.BaseAppFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A list of lectures as search results
 */
class LectureListSearchResultFragment : BaseAppFragment() {
    private lateinit var binding: LecturesListBinding
    private val viewModel: BookmarkListViewModel by viewModel()
    private var adapter: ContentListAdapter? = null
    private var listener: RefreshListener? = null
    /**
     * Accumulates every chunk shown so far; replaced by the argument list in onCreateView.
     */
    private var results: ArrayList<Lecture> = ArrayList()
    /**
     * Total hit count from the arguments, compared with the list size to decide whether more can
     * be loaded.
     */
    private var resultCount = 0


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each result is reset first and then flagged if any bookmarked item's id equals its
        // uidLong, so removed bookmarks are cleared too. The whole list is then handed to the
        // adapter again.
        viewModel.getItems().observe(viewLifecycleOwner, { items ->
            for (i in results) {
                i.isBookmarked = false
                for (n in items) {
                    if (n.id == i.uidLong) {
                        i.isBookmarked = true
                        break
                    }
                }
            }
            adapter?.setItems(results)
        })

        // Any error from the view model shows the same server-down toast, whatever its content.
        viewModel.getError().observe(viewLifecycleOwner, { uiMessages.showToast(requireContext(), getString(R.string.message_server_down)) })
    }

    fun notifyListener() {
        listener?.onRefresh()
    }

    private fun updateResults(list: List<Lecture>, updateObserver: Boolean) {
        adapter?.setItems(list)
        binding.allLecturesView.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE

        // Disable the button once all results are shown
        if (list.size == resultCount) {
            // The test is exact equality: with resultCount 25, the button is disabled only when
            // exactly 25 lectures are shown.
            binding.actionShowLectures.text = resources.getString(R.string.title_button_show_more)
            binding.actionShowLectures.isEnabled = false
        } else {
            binding.actionShowLectures.text = resources.getString(R.string.label_show_more)
            binding.actionShowLectures.isEnabled = true
        }

        // Passed false from onCreateView, because onResume already requests bookmarks when the
        // fragment appears.
        if (updateObserver) viewModel.getBookmarkedLectures()
    }

    /**
     * Add more items to the search result list.
     */
    fun addSearchResults(searchEntryList: SearchResult) {
        // Runs only while attached to an activity; otherwise the chunk is ignored and not kept.
        activity?.let {
            results.addAll(searchEntryList.convert())
            updateResults(results, true)
        }

    }

    override fun onResume() {
        super.onResume()
        viewModel.getBookmarkedLectures()
    }

    fun setRefreshListener(l: RefreshListener?) {
        listener = l
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            LecturesListBinding.bind(
                inflater.inflate(
                    R.layout.layout_lectures_video_search,
                    container,
                    false
                )
            )
        adapter =
            ContentListAdapter(
                requireContext(),
                "contentTypeVideo"
            )

        val layoutManager = LinearLayoutManager(requireContext())
        binding.lecturesListRecycler.layoutManager = layoutManager
        binding.lecturesListRecycler.adapter = adapter


        val r = requireArguments()
        // The arguments must contain this entry as a SearchResult, or the cast throws.
        val res = r.getSerializable(PARAM_SEARCH_RESULT_LIST) as SearchResult

        results = res.convert()

        //Header output
        val chapterName = r.getString(PARAM_SEARCH_RESULT_TITLE)
        val resultsTitle = r.getString(PARAM_SEARCH_RESULT_CHAPTER_TITLE)
        resultCount = r.getInt(PARAM_SEARCH_RESULT_COUNT)
        // The plural form is chosen by resultCount, and resultCount is also passed as the format
        // argument.
        val resFound = resources.getQuantityString(R.plurals.number_of_results_found, resultCount, resultCount)
        binding.labelLectureFound.text = resFound
        chapterName?.let {
            binding.labelChaptersContent.text = it
        }
        resultsTitle?.let {
            // If a subtitle is supplied, it replaces the count text set just above.
            binding.labelLectureFound.text = resultsTitle
        }

        updateResults(results, false)


        // The click only notifies the listener; new results appear when the caller passes them to
        // addSearchResults.
        binding.actionShowLectures.setOnClickListener { notifyListener() }

        return binding.root
    }

    fun interface RefreshListener {
        fun onRefresh()
    }

    companion object {
        /**
         * Argument keys, which must match the keys the caller uses when filling the bundle.
         */
        private const val PARAM_SEARCH_RESULT_COUNT = "bookmathcher_results_count"
        private const val PARAM_SEARCH_RESULT_TITLE = "bookmathcher_results_title"
        private const val PARAM_SEARCH_RESULT_CHAPTER_TITLE = "bookmathcher_results_subtitle"
        private const val PARAM_SEARCH_RESULT_LIST = "search_entry_list"

    }
}
