/*
 * Shows one category of search hits (concept pages, lessons, courses or questions), chosen by the
 * ResultType argument that newInstance stores. onViewCreated reads that type, adds a hidden quiz
 * overview child fragment once, and observes the view model's LiveData for that category. Each
 * onQueryChanged builds a fresh adapter for the new term. The fragment is the adapter's click and
 * load-more listener, so page requests come back through onPageSelected, which asks the view model
 * for the next offset. showResults appends each chunk and toggles the title and no-results views.
 * term, offset and resultsCount are shared between paging and display.
 */
package de.selvivo.android.app.presentation.search

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import de.selvivo.android.app.api.ApiPaths
import app.ui.binding.IncludedContentBinding
import app.ui.binding.NoResultsBinding
import app.ui.binding.RecyclerListBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.core.download.DialogDismissListener
import de.selvivo.android.app.presentation.conceptpages.ConceptPageWebViewActivity
import de.selvivo.android.hew.R
import de.selvivo.android.module.bookmarks.selection.MultipleBookmarkSelectionListActivity
import de.selvivo.android.module.lecture.quiz.QuizActivity
import de.selvivo.android.module.quiz.QuizPageSelectionListener
import de.selvivo.android.module.spaced_repetition.PeldaToQuizOverviewFragment
import de.selvivo.android.module.spaced_repetition.PeldaToVideoPreviewActivity
import de.selvivo.android.ui.BaseAppFragment
import app.util2.limitWidthOnTablet
import app.util2.setLayoutManagerByDevice
import app.db.helpers.BundleBuilder
import model.SearchHit
import model.SearchResult2
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.Serializable

class SearchResultsFragment : BaseAppFragment(),
        SearchQueryListener,
        SearchResultSelectionListener,
        QuizPageSelectionListener {

    /**
     * Provides the LiveData stream for each result type and runs the paged search requests.
     */
    private val viewModel: SearchSharedViewModel by viewModel()

    /**
     * Set from the arguments in onViewCreated; onQueryChanged, showResults and onPageSelected all
     * read it, so they must not run before that.
     */
    private lateinit var resultType: ResultType
    /**
     * Replaced on every query change; while null, showResults and the empty-page path append
     * nothing.
     */
    private var adapter: SearchResultAdapter? = null

    /**
     * While null, onPageSelected sends no request and the result title falls back to the error
     * dialog title string.
     */
    private var term: String? = null
    /**
     * Lives on the fragment instance rather than the view, so the check in onViewCreated adds the
     * child fragment only once.
     */
    private var quizOverviewFragment: PeldaToQuizOverviewFragment? = null

    /**
     * Start index of the last requested page (page * LIMIT); showResults treats offset 0 as the
     * first page when deciding whether to show the no-results view.
     */
    private var offset: Int = 0
    /**
     * Total hit count from the last non-empty response, used by onPageSelected to tell whether any
     * results remain past an offset.
     */
    private var resultsCount: Int = 0

    private lateinit var binding: RecyclerListBinding

    /**
     * Calls arriving while the fragment is detached are dropped, because the adapter needs a live
     * context.
     */
    override fun onQueryChanged(term: String) {
        if (!isAdded || context == null) {
            return
        }

        this.term = term

        val layoutManager = LinearLayoutManager(context)

        // Bookmark taps pick the "courses" scope when the hit type contains "course" and
        // "lectures" otherwise; hit.id must be a numeric string.
        val onResultSelected = SearchResultSelectionListener { hit ->
            val scope = if (hit.type.contains("course")) "courses" else "lectures"
            openBookmarkSelection(hit.id!!.toInt(), scope)
        }

        // A new adapter starting from an empty list, so results from the previous term are no
        // longer shown.
        adapter = SearchResultAdapter(
                context = requireContext(),
                layoutManager = layoutManager,
                items = ArrayList(),
                itemClickListener  = this,
                loadMoreListener = this,
                bookmarkClickListener = onResultSelected,
                resultType = resultType
        )

        binding.recyclerView.adapter = adapter
        // Concept pages use the layout manager chosen by setLayoutManagerByDevice; the other types
        // attach the same manager that was handed to the adapter.
        if (resultType == ResultType.CONCEPT_PAGE) {
            binding.recyclerView.setLayoutManagerByDevice()
        } else {
            binding.recyclerView.layoutManager = layoutManager
        }

        // Only question results show the action view holding the quiz overview, which gets the new
        // term and a loading state.
        if (resultType == ResultType.QUESTION) {
            binding.actionView.visibility = View.VISIBLE
            quizOverviewFragment?.updateSearchTerm(term)
            quizOverviewFragment?.showLoading()
        } else {
            binding.actionView.visibility = View.GONE
        }
    }

    /**
     * Checked in order: without access it opens billing, while offline it shows a dialog, and only
     * otherwise does it start the bookmark selection screen with the item id and scope as extras.
     */
    fun openBookmarkSelection(bookmarkedItemId: Int, scope: String?) {
        if (!hasAccess) {
            val bundle = BundleBuilder.newBundle(1, "free_trial_on_demand_view_state")
            mediatorActions.openBilling(bundle)
        } else if (!SelvivoApplication.instance.isConnected()) {
            val noInternetDialog = AlertDialog.Builder(context)
                    .setTitle(context?.getString(R.string.message_no_internet_connection))
                    .setMessage(context?.getString(R.string.content_no_bookmarks_while_offline))
                    .setPositiveButton(context?.getString(R.string.response_ok), DialogDismissListener(0))
            noInternetDialog.show()
        } else {
            val intent = Intent(context, MultipleBookmarkSelectionListActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("bookmarkedItemId", bookmarkedItemId)
            bundle.putString("scope", scope)
            intent.putExtras(bundle)
            context?.startActivity(intent)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // root.
        binding = RecyclerListBinding.inflate(inflater, container, false)
        binding.subtitleView.limitWidthOnTablet()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        // The type comes from the arguments that newInstance writes.
        resultType = bundle?.getSerializable(RESULT_TYPE) as ResultType
        // The child starts with scope "search", scope id 0 and an empty term, and stays hidden
        // until onQueryChanged handles a question search.
        if (quizOverviewFragment == null) {
            val bundleFragment = Bundle().apply {
                putString("scope", "search")
                putLong("scope_id", 0L)
                putString("search_term", "")
                putBoolean("SHOULD_SHOW_EMPTY_SCREEN", true)
            }
            quizOverviewFragment = PeldaToQuizOverviewFragment().also {
                it.arguments = bundleFragment
                binding.actionView.visibility = View.GONE
                childFragmentManager.commit {
                    replace(R.id.quiz_overview_container, it, "QuizOverviewSearch")
                }
            }
        }

        // Any other type, such as SIMPLE_CONCEPT_PAGE, returns without observing, so it never
        // receives results.
        val searchResultsLiveData = when (resultType) {
            ResultType.CONCEPT_PAGE -> viewModel.conceptResults
            ResultType.LESSON -> viewModel.lessonResults
            ResultType.COURSE -> viewModel.courseResults
            ResultType.QUESTION -> viewModel.quizResults
            else -> return
        }
        // Tied to the view lifecycle so updates stop when the view is destroyed; each emitted
        // response must be non-null.
        searchResultsLiveData.observe(viewLifecycleOwner) { response -> showResults(response!!) }

    }

    /**
     * Display search result information into the search results view.
     */
    private fun showResults(response: SearchResult2) {
        // A missing hits object counts as zero results.
        val total = response.hits?.total ?: 0

        var titleTemplate: String? = null

        // Non-empty response: for example total 23 and term "heart" fill the count template with
        // 23 and "heart", both overlay views are hidden, and the hits are appended.
        if (response.hits != null && total > 0) {
            resultsCount = total
            titleTemplate = when (resultType) {
                ResultType.CONCEPT_PAGE, ResultType.SIMPLE_CONCEPT_PAGE -> getString(R.string.concept_pages_search_count)
                ResultType.LESSON -> getString(R.string.lessons_search_count)
                ResultType.COURSE -> getString(R.string.courses_search_count)
                ResultType.QUESTION -> getString(R.string.questions_search_count)
            }
            //Manage no search result layout
            binding.titleView?.text = String.format(titleTemplate!!, total, term ?: getString(R.string.title_error_dialog))
            (binding.iconView as NoResultsBinding).root.visibility = View.GONE
            (binding.avatarView as IncludedContentBinding).root.visibility = View.GONE

            val results = response.hits ?: return
            adapter?.appendChunk(results.hits)
        } else if (offset == 0) {
            if (term != null) {
                (binding.iconView as NoResultsBinding).noResultsText.text = getString(R.string.no_results_for_searhCriteria_found, term)
                (binding.iconView as NoResultsBinding).root.visibility = View.VISIBLE
                (binding.avatarView as IncludedContentBinding).root.visibility = View.GONE
            }
            adapter?.appendChunk(ArrayList())
        }
    }

    /**
     * Example with resultsCount 23: page 2 gives offset 20 and remaining 3, so a request goes out;
     * page 3 gives offset 30 and remaining -7, so an empty chunk is appended instead. Only the
     * sign of limit matters, as it isn't passed on.
     */
    override fun onPageSelected(selected: Int) {
        offset = selected * LIMIT
        val remaining = resultsCount - offset
        val limit: Int = if (remaining > LIMIT) LIMIT else remaining
        if (limit < 0 && selected > 0) {
            // Posted so the append runs on the recycler view's queue after this call returns.
            binding.recyclerView.post {
                // No more results to load: hand the adapter an empty chunk
                adapter?.appendChunk(ArrayList())
            }
        } else {
            val term = term ?: return
            viewModel.getSearchResults(resultType, term, offset)
        }
    }

    override fun onResultSelected(hit: SearchHit) {
        when (resultType) {
            ResultType.QUESTION -> {
                val status = hit.actions?.accessType
                // Access type 2 diverts only logged-out users to billing with view state 6;
                // logged-in users fall through to the quiz.
                if (status != null && status == 2) {
                    // Status 2 without access opens the free trial screen instead of the quiz
                    if (!viewModel.isUserLoggedIn) {
                        val bundle = Bundle().apply {
                            putInt("free_trial_on_demand_view_state", 6)
                        }
                        mediatorActions.openBilling(bundle)
                        return
                    }
                }
                val intent = Intent(context, QuizActivity::class.java)
                val bundle = Bundle()
                // Builds a single-question quiz; a null id sends no question extras, and a
                // non-numeric id makes parseInt throw.
                val quizOverview = de.selvivo.android.dao.model.quiz.QuizOverview()
                quizOverview.all = 1
                val id = hit.id
                if (id != null) {
                    val questionId = Integer.parseInt(id)

                    bundle.putSerializable("extra_question_id", questionId)
                    bundle.putSerializable("question_ids_lis", listOf(questionId) as Serializable)
                }

                bundle.putSerializable("quiz_overview", quizOverview)
                bundle.putSerializable("use_old_quiz", false)
                bundle.putBoolean("param_quiz_overview_available", true)
                bundle.putInt("param_quiz_questions_count", 1)
                bundle.putBoolean("param_quiz_single_question", true)
                bundle.putInt("VIDEO_PREVIEW_ORIGIN", PeldaToVideoPreviewActivity.VideoPreviewOrigin.SEARCH.ordinal)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            ResultType.CONCEPT_PAGE -> {

                // The concept page URL is built from the hit id parsed as an Int, and the raw id
                // is also passed to the intent.
                val url = ApiPaths.conceptPageUrl(hit.id.toString().toInt())
                startActivity(ConceptPageWebViewActivity.ConceptPageIntents.createIntent(activity, url, hit.id))
            }
            // Courses go through mediatorActions.openQuiz with the course uid and title.
            ResultType.COURSE -> {
                val courseBundle = Bundle()
                courseBundle.putString("arg_course_uid", hit.id)
                courseBundle.putString("title", hit.actions?.title)
                mediatorActions.openQuiz(courseBundle)
            }
            ResultType.LESSON -> {
                val lessonBundle = Bundle()
                // Lesson ids get an "l_" prefix, so id "42" becomes "l_42".
                lessonBundle.putString("arg_lecture_uid", "l_" + hit.id)
                lessonBundle.putString("normalized_title", hit.actions?.normalizedTitle)
                lessonBundle.putString("title", hit.actions?.title)
                mediatorActions.openSettings(lessonBundle)
            }
            else -> {
            }
        }
    }

    /**
     * Shows the included content and hides the no-results view, leaving the adapter, term and
     * paging state as they were.
     */
    override fun clear() {
        (binding.avatarView as IncludedContentBinding).root.visibility = View.VISIBLE
        (binding.iconView as NoResultsBinding).root.visibility = View.GONE
    }

    companion object Factory {

        private const val RESULT_TYPE = "result_type"

        // Page size used for the endless result list
        private const val LIMIT = 10

        /**
         * Stores the result type under RESULT_TYPE, which onViewCreated requires; creating the
         * fragment without it leaves the type unreadable.
         */
        fun newInstance(resultType: ResultType): SearchResultsFragment {
            val fragment = SearchResultsFragment()
            val bundle = Bundle()
            bundle.putSerializable(RESULT_TYPE, resultType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
