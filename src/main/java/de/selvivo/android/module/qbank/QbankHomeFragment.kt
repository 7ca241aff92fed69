/*
 * Shows a qbank home screen by wrapping the inflated layout's recycler, no-internet and progress
 * views in a SwitchableRootBinding and filling a QbankHomeAdapter from three view-model LiveData
 * streams. On every resume it registers with the EventBus and, when connected, requests the
 * curriculum list. The curriculum observer checks the selected qbank against that list. It then
 * either requests previous tests and performance or swaps in an empty fragment. Bus selection
 * events replace the selection, store it in preferences and repeat those two requests, while
 * selectedItem and reloadOnChange are shared by the observers, the adapter callback and the bus
 * handler.
 */
package de.selvivo.android.module.qbank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NoInternetBinding
import app.ui.binding.ProgressLayoutBinding
import app.ui.binding.SwitchableRootBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.config.receivers.ConnectionChangeReceiver
import de.selvivo.android.dao.model.qbank.QbankItem
import de.selvivo.android.hew.R
import de.selvivo.android.ui.BaseAppFragment
import events.QbankSelectEvent
import download.DownloadManager2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import androidx.viewbinding.ViewBindings as Views

class QbankHomeFragment : BaseAppFragment() {

    private val viewModel: QbankViewModel by inject()
    private val accessManager: DownloadManager2 by inject()

    /**
     * Assigned only in onCreateView, so refreshCurriculumState, which reads it, must not run
     * before the view is created.
     */
    private lateinit var binding: SwitchableRootBinding
    // Grid on tablets, plain list otherwise
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * The span lookup reads this, and while it is null every position gets one span.
     */
    private var adapter: QbankHomeAdapter? = null
    /**
     * Starts from the "extra_qbank" argument and is later replaced by bus events; while null the
     * curriculum observer always takes the empty path.
     */
    private var selectedItem: QbankItem? = null
    /**
     * Set by the adapter's show-all callback and passed to both loadQbankPerformance and setScore.
     */
    private var reloadOnChange: Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_qbank_home, container, false)

        // Every child view of the layout is required
        val recycler = Views.findChildViewById<View>(view, R.id.home_content_recycler) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.home_content_recycler))
        val noInternetView = Views.findChildViewById<View>(view, R.id.no_internet_connection)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.no_internet_connection))
        val noInternet = NoInternetBinding.bind(noInternetView)
        val progressView = Views.findChildViewById<View>(view, R.id.progress)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.progress))
        val progress = ProgressLayoutBinding.bind(progressView)
        // The result is discarded; the lookup only proves the frame exists, since the
        // empty-fragment transaction later replaces into it.
        Views.findChildViewById<View>(view, R.id.qbank_frame_layout) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.qbank_frame_layout))

        // Later code casts leading to NoInternetBinding and trailing to ProgressLayoutBinding, so
        // that order of arguments must be kept.
        binding = SwitchableRootBinding(
            view as RelativeLayout,
            recycler,
            noInternet,
            progress,
            1
        )

        // Null when there are no arguments or the key is absent.
        selectedItem = arguments?.getSerializable("extra_qbank") as QbankItem?

        if (resources.getBoolean(R.bool.is_tablet)) {
            val gridLayoutManager = GridLayoutManager(activity, 2)
            layoutManager = gridLayoutManager
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // These view types span the full row
                    return when (adapter?.getItemViewType(position)) {
                        // With two spans, a position of view type 1 takes both and fills its row,
                        // while two cards of any other type share one row.
                        1, 7, 5, 6 -> 2
                        else -> 1
                    }
                }
            }
        } else {
            layoutManager = LinearLayoutManager(context)
        }

        // The callback does nothing until a qbank is selected; otherwise it stores the flag first
        // so the reload and later setScore calls see the same value.
        adapter = QbankHomeAdapter(requireActivity(), childFragmentManager) { showAll ->
            selectedItem?.let { qbank ->
                reloadOnChange = showAll
                viewModel.loadQbankPerformance(qbank.id, reloadOnChange)
            }
        }

        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = layoutManager
        (binding.leading as NoInternetBinding).root.setOnClickListener { refreshCurriculumState() }

        // Previous tests
        viewModel.previousTests.observe(viewLifecycleOwner, { items ->
            adapter?.let {
                // The adapter needs the current selection (the custom tests card's qbank) before the
                // exam preparation card is shown.
                it.showCustomTestsCard(selectedItem)
                it.showExamPreparationCard()
            }
            // Runs after the cards are added, on every emission.
            if (adapter != null)
                adapter?.setPreviousTests(items)
        })

        // Curriculum list
        viewModel.curriculumList.observe(viewLifecycleOwner, { curriculumList ->
            ((binding.trailing as ProgressLayoutBinding).root as RelativeLayout).visibility = View.GONE

            val items: List<QbankItem> = curriculumList.items
            var curID = 0
            for (i in items.indices) {
                // Example: if the selection has id 42 and the list contains 42, curID becomes 42;
                // with no match, or a selected id of 0, it stays 0.
                if (selectedItem != null && items[i].id == selectedItem?.id) curID = selectedItem?.id ?: 0
            }

            if (curID != 0) {
                adapter?.setDropdownItems(items, selectedItem)

                selectedItem?.let {
                    val newID = it.id
                    // Both requests use the stored selection, not an item taken from the new list.
                    viewModel.getQbankPreviousTests(newID)
                    viewModel.loadQbankPerformance(newID, reloadOnChange)
                }
            } else {
                //show empty view
                val emptyFragment = EmptyQbankHomeFragment()
                val ft = childFragmentManager.beginTransaction()
                ft.replace(R.id.qbank_frame_layout, emptyFragment, null)
                ft.commit()
                // After this, selection and connectivity events are no longer received until the
                // next onResume registers again.
                EventBus.getDefault().unregister(this)
            }
        })

        // Performance
        viewModel.performance.observe(viewLifecycleOwner, { performance ->
            adapter?.setScore(performance, reloadOnChange)
        })

        return binding.getRelativeRoot()
    }

    override fun onResume() {
        super.onResume()
        // The refresh runs once per set flag, because the flag is cleared right after.
        if (prefs.shouldReloadAssignments()) {
            accessManager.refresh(requireActivity())
            prefs.setShouldReloadAssignments(false)
        }
        // Registering here pairs with the unregister in onPause, so the fragment is registered at
        // most once at a time.
        EventBus.getDefault().register(this)

        refreshCurriculumState()
    }

    private fun refreshCurriculumState() {
        // Offline, the no-internet view is shown and its click listener retries this method;
        // online, the progress view stays visible until the curriculum observer hides it.
        if (SelvivoApplication.instance.isConnected()) {
            ((binding.trailing as ProgressLayoutBinding).root as RelativeLayout).visibility = View.VISIBLE
            (binding.leading as NoInternetBinding).root.visibility = View.GONE
            viewModel.getQbankCurriculumList()
        } else {
            (binding.leading as NoInternetBinding).root.visibility = View.VISIBLE
        }
    }

    /**
     * Delivered on the main thread, so the view-model and preference updates run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectQbankEvent(event: QbankSelectEvent) {
        selectedItem = event.item
        selectedItem?.let {
            val newID = it.id
            // The stored id is updated before the new previous-tests and performance requests are
            // issued.
            viewModel.updateQbankId(newID)
            prefs.setQbankCurriculumName(SelvivoApplication.instance.getCurrentUser()?.uId, selectedItem?.title)
            prefs.setQbankCurriculumId(newID, SelvivoApplication.instance.getCurrentUser()?.uId)
            // Previous tests
            viewModel.getQbankPreviousTests(newID)
            viewModel.loadQbankPerformance(newID, reloadOnChange)
        }
    }

    /**
     * No thread mode is given, so EventBus delivers this on the posting thread.
     */
    @Subscribe
    fun onConnectionChanged(event: ConnectionChangeReceiver.ConnectivityEvent) {
        refreshCurriculumState()
    }

    override fun onPause() {
        super.onPause()
        // The empty-list path may have unregistered already, so the check avoids unregistering
        // twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
