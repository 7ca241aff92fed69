/*
 * Builds the home screen as a list of cards in one RecyclerView, filled from five view models and
 * refreshed by pull-to-refresh, resume, connectivity changes and EventBus events. onRefresh starts
 * the loads on the view models, and the LiveData observers set up in onCreateView and
 * onViewCreated push each result into HomeCardsAdapter, which owns the cards. Without a connection
 * it clears the cards, loads only downloaded lectures and may show the no-connection view.
 * EventBus registration is tied to onResume and onPause. The content observer is registered once
 * and removed in onDestroy.
 */
package de.selvivo.android.module.home

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.binding.HomeContentBinding
import app.util2.limitWidthOnTablet
import app.util2.setLayoutManagerByDevice
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.core.download.OfflineContentManager
import de.selvivo.android.app.presentation.home.HomeViewModel
import de.selvivo.android.app.presentation.patientnotes.SwitchClickListener
import de.selvivo.android.app.presentation.spaced_repetition.PeldaToViewModel
import de.selvivo.android.app.presentation.videolecture.LectureViewModel
import de.selvivo.android.config.receivers.ConnectionChangeReceiver
import de.selvivo.android.config.sync.SyncContentObserver
import de.selvivo.android.config.sync.SyncManager
import de.selvivo.android.hew.R
import de.selvivo.android.model.User
import de.selvivo.android.module.qbank.QbankViewModel
import de.selvivo.android.module.structure.StructureDefaults
import de.selvivo.android.ui.BaseAppFragment
import de.selvivo.android.ui.BottomTabBaseActivity
import de.selvivo.android.ui.RequestedOrientationActivity
import homeevents.HomeScreenUpdateEvent
import homeevents.RecommendedLecturesEvent
import de.selvivo.android.events.OfflineRemovedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import tabevents.SelectLibraryTabEvent

class HomeContentFragment : BaseAppFragment() {

    /**
     * Assigned in onCreateView; onRefresh and the event handlers read binding.root, so they rely
     * on the view having been created first.
     */
    private lateinit var binding: HomeContentBinding

    private val qbankViewModel: QbankViewModel by viewModel()
    private val homeViewModel: HomeViewModel by viewModel()
    private val peldaToViewModel: PeldaToViewModel by viewModel()
    private val assignmentsViewModel: AssignmentsViewModel by viewModel()
    private val lectureViewModel: LectureViewModel by viewModel()

    /**
     * Nullable so every observer goes through adapter?, and an update that arrives with no adapter
     * is simply dropped.
     */
    private var adapter: HomeCardsAdapter? = null
    private val offlineContentManager: OfflineContentManager by inject()
    /**
     * Stays null until syncDownloadedContent registers an observer, so a non-null value also means
     * the observer is already registered.
     */
    private var contentObserver: SyncContentObserver? = null

    /**
     * Cached here and re-read in onResume; onRefresh uses it only to decide whether recommended
     * lectures are refreshed.
     */
    private var user: User? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = HomeContentBinding.inflate(inflater, container)

        user = SelvivoApplication.instance.getCurrentUser()
        initSwipeRefresh(binding.root)

        // The adapter gets the same SwipeRefreshLayout, looked up by id from the root, that
        // onRefresh checks.
        adapter = HomeCardsAdapter(requireActivity(), binding.root?.findViewById<SwipeRefreshLayout>(R.id.swipe_container))
        binding.homeContentRecycler.adapter = adapter

        binding.homeContentRecycler.setLayoutManagerByDevice()

        (binding.homeContentRecycler.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false

        peldaToViewModel.currentLiveData.observe(viewLifecycleOwner) {
            adapter?.setPeldaToData(it)
        }

        lectureViewModel.continueLectureItems.observe(viewLifecycleOwner) {
            adapter?.setContinueLectures(it)
        }

        homeViewModel.qotd.observe(viewLifecycleOwner) {
            adapter?.setQuestionOfTheDay(it)
        }

        qbankViewModel.performance.observe(viewLifecycleOwner) {
            adapter?.setQbankPerformance(it)
            // Either the performance result or the assignments result can stop the spinner, so
            // whichever arrives first ends it.
            BaseAppFragment.stopRefreshing(binding.root)
        }

        homeViewModel.curriculumContent.observe(viewLifecycleOwner) {
            adapter?.setCurriculumItems(it)
        }
        homeViewModel.curriculumError.observe(viewLifecycleOwner) {
            Toast.makeText(context, getString(R.string.error_couldn_not_load_curriculum_card), Toast.LENGTH_LONG).show()
        }

        assignmentsViewModel.assignments.observe(viewLifecycleOwner) {
            adapter?.setAssignments(it)
            BaseAppFragment.stopRefreshing(binding.root)

            // The card is filled first and then dropped when the list is null or empty, so an
            // assignments response with no items leaves no empty card.
            if (null == it.items || it.items.isEmpty()) {
                adapter?.removeAssignmentsCard()
            }
        }

        peldaToViewModel.overview.observe(viewLifecycleOwner) {}

        binding.homeContentRecycler.limitWidthOnTablet()
        binding.noInternetConnection.root.setOnClickListener(SwitchClickListener(this, 4))

        return binding.root
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecommendedLecturesReceived(event: RecommendedLecturesEvent) {
        throw NullPointerException()
    }

    /**
     * Branches on connectivity: online, it hides the no-connection view and starts every card's
     * load; offline, it stops the spinner, clears the cards and loads only downloaded lectures.
     */
    override fun onRefresh() {
        super.onRefresh()

        if (SelvivoApplication.instance.isConnected()) {
            scheduleRefreshSetup(binding.root)

            // Fetch data from API
            if (null != user && binding.root.findViewById<SwipeRefreshLayout>(R.id.swipe_container)?.isRefreshing != true) {
                // The != true test treats a missing layout (null) as not refreshing, so
                // recommended lectures load unless the spinner is already running.
                adapter?.refreshRecommendedLectures()
            }
            if (SelvivoApplication.instance.isConnected()) {
                qbankViewModel.loadQbankPerformance(null, true)
                homeViewModel.loadCurriculumContent()
                lectureViewModel.getContinueLectures()
                assignmentsViewModel.getAssignments(1, "status", "", "", "", null)
                peldaToViewModel.getCurrent(0)
                homeViewModel.loadBookmarks()
                // Called directly with a null event, which also re-runs the download sync before
                // the downloaded lectures are fetched.
                loadDownloadedLectures(null)
                adapter?.refreshSubscribeCard()
            }

            binding.noInternetConnection.root.visibility = View.GONE
        } else {
            BaseAppFragment.stopRefreshing(binding.root)
            // The cards are cleared before the item count is checked, so the no-connection view
            // appears only when nothing is left in the adapter at that moment.
            adapter?.clearCards()
            loadDownloadedLectures(null)
            if (null != adapter && adapter!!.itemCount == 0) {
                binding.noInternetConnection.root.visibility = View.VISIBLE
            }
        }
    }

    @Subscribe
    fun onSelectLibraryTab(event: SelectLibraryTabEvent?) {
        // The safe cast yields null only when no activity is attached; an attached activity of
        // another type makes the cast throw.
        val activity = activity as BottomTabBaseActivity?
        activity?.selectTab(HomeMedActivity.LIBRARY_TAB)
    }

    @Subscribe
    fun onUpdateHomeScreenEvent(event: HomeScreenUpdateEvent?) {
        // With no adapter, the else branch runs and the no-connection view is hidden.
        if (null != adapter && adapter?.itemCount == 0) {
            binding.noInternetConnection.root.visibility = View.VISIBLE
        } else {
            binding.noInternetConnection.root.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lectureViewModel.downloadedLectureList.observe(viewLifecycleOwner) {
            adapter?.setDownloadedLectures(it)
        }

        homeViewModel.bookmarks.observe(viewLifecycleOwner) {
            adapter?.setBookmarks(it)
        }

        homeViewModel.itemListResponse.observe(viewLifecycleOwner) {
            // Null or empty item lists are skipped, so metadata that is already shown stays in
            // place.
            if (null != adapter && null != it.items && !it.items.isEmpty()) {
                adapter?.setCurriculumMetaData(it.items, it.metaDatas)
            }
        }

        homeViewModel.consentError.observe(viewLifecycleOwner) {
            Toast.makeText(context, getString(R.string.error_couldn_not_load_video_library), Toast.LENGTH_LONG).show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurriculumChanged(event: StructureDefaults?) {
        // Only the curriculum card is reloaded; the other cards keep their data.
        homeViewModel.loadCurriculumContent()
    }

    @Subscribe
    fun onConnectionChanged(event: ConnectionChangeReceiver.ConnectivityEvent?) {
        // Every connectivity change runs a full refresh, and onRefresh picks the online or offline
        // branch itself.
        onRefresh()
    }

    /**
     * Runs as the OfflineRemovedEvent handler and also as a plain call with null from onRefresh.
     */
    @Subscribe
    fun loadDownloadedLectures(event: OfflineRemovedEvent?) {
        syncDownloadedContent()

        lectureViewModel.getDownloadedLectures()
    }

    /**
     * inits sync connection to handle downloaded content
     */
    private fun syncDownloadedContent() {
        // The observer is registered once and later calls reuse it; the true argument also reports
        // changes to URIs below the sync content URI.
        if (contentObserver == null) {
            val observer = SyncContentObserver(Handler())
            requireContext().contentResolver.registerContentObserver(
                SyncManager.getContentUri(),
                true,
                observer
            )
            contentObserver = observer
        }

        val currentUser: User? = SelvivoApplication.instance.getCurrentUser()
        // Resuming downloads and checking access to downloaded content happen only while a user is
        // signed in.
        currentUser?.let {
            offlineContentManager.considerResumingDownloads()
            offlineContentManager.checkDownloadedContentAccess(currentUser.uId)
        }
    }

    override fun onDestroy() {
        // Cleared to null after unregistering, so a later syncDownloadedContent would register a
        // fresh observer.
        contentObserver?.let { context?.contentResolver?.unregisterContentObserver(it) }
        contentObserver = null
        super.onDestroy()
    }

    override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register call in onResume, so bus events reach this fragment only while
        // it is resumed.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        syncDownloadedContent()

        // Registered before onRefresh, so events posted during the refresh are already received.
        EventBus.getDefault().register(this)
        onRefresh()

        // Read again because the signed-in user can change while the fragment is paused.
        user = SelvivoApplication.instance.getCurrentUser()
        if (null != user) {
            val subscribed: Boolean = prefs.hasSubscription(prefs.userUid)
            // The dialog shows only to a subscribed user who is not on a trial.
            if (!prefs.isFreeTrialUser(prefs.userUid) && subscribed) {
                (requireActivity() as RequestedOrientationActivity).showSubscriptionSuccessDialog {}
            }
        }
    }

}
