/*
 * Shows the courses of the selected phase in a tabbed screen: a video course list tab and a phase
 * quiz tab, each a child fragment paged by a ViewPager that stays in step with a TabHost. Data
 * arrives two ways: LiveData from VideoLibraryViewModel and EventBus events, which the fragment
 * subscribes to for its whole lifetime, from onCreate to onDestroy. scopeId is the shared key for
 * every load and is re-read from prefs.selectedMission on resume, on phase selection and on
 * assignment updates. Loaded courses are pushed into the child fragments, and connectivity decides
 * whether the swipe spinner stops, the offline view appears or reloads run.
 */
package de.selvivo.android.module.structure.videolibrary

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TabHost
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import app.catalog2.FragmentListAdapter
import content.ItemsUpdate
import app.ui.binding.TrinityTabsBinding
import events.CoursesErrorEvent
import events.CoursesEvent
import app.util2.limitWidthOnTablet
import app.core2.TabHostHelper

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.config.receivers.ConnectionChangeReceiver
import de.selvivo.android.hew.R
import de.selvivo.android.model.Course
import de.selvivo.android.model.Phase
import de.selvivo.android.module.home.ItemsContentResolver
import de.selvivo.android.module.medicalcourse.MedicalCoursePlaceholder
import de.selvivo.android.module.structure.CourseListFragment as CourseFragment
import de.selvivo.android.module.structure.PhaseQuizFragment as QuizPhaseFragment
import de.selvivo.android.module.structure.StructureDefaults
import de.selvivo.android.module.structure.TimedKey
import de.selvivo.android.module.structure.curriculumpicker.CurriculumPickerCourseFragment
import de.selvivo.android.module.structure.curriculumpicker.CurriculumPickerLibraryFragment
import de.selvivo.android.ui.BaseAppFragment

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

class VideoLibraryFragment : BaseAppFragment(), TabHost.OnTabChangeListener,
    ViewPager.OnPageChangeListener {
    private lateinit var binding: TrinityTabsBinding

    /**
     * Phase id used for every view model request and TimedKey post; it starts as the "scopeId"
     * argument and is later replaced by prefs.selectedMission.
     */
    private var scopeId: Int = 0
    /**
     * Index of the selected tab; 0 is the video list and 1 is the quiz, and index 1 is what
     * triggers the phase TimedKey posts.
     */
    private var tabIndex: Int = 0

    private lateinit var viewModel: VideoLibraryViewModel

    private val tabSetupHelper by inject<TabHostHelper>()

    /**
     * Null until SetUpTabs runs; slot 0 must hold a CourseFragment and slot 1 a QuizPhaseFragment,
     * because updateCourseFragments casts by position.
     */
    private var courseFragments: ArrayList<Fragment>? = null
    private var tabTitles: ArrayList<String> = arrayListOf()
    private var curriculum: Phase? = null

    /**
     * onTabChanged ignores the tag and reads currentTab, so passing an empty tag still recolors
     * the tab that is actually selected.
     */
    internal fun refreshCurrentTab() {
        onTabChanged(binding.tabHost.currentTabTag ?: "")
    }

    internal fun reloadVideos() {
        viewModel.getCoursesList(scopeId)
    }

    /** Shows the phase title in the toolbar, falling back to the default title. */
    private fun updateTitle(phase: Phase?) {
        // A null or empty phase title falls back to the stored mission title, so a phase titled ""
        // shows prefs.selectedMissionMainTitle.
        val phaseTitle = phase?.title.takeUnless { it.isNullOrEmpty() } ?: prefs.selectedMissionMainTitle

        binding.toolbar.title = phaseTitle
        binding.toolbar.visibility = VISIBLE

        if (actionBar != null)
        {
            binding.toolbar.setNavigationIcon(null)
        }
    }


    private fun updateCourseFragments(courses: List<Course>) {

        // Stays null or empty until SetUpTabs has filled it, and in that case the update is
        // skipped.
        val fragments = courseFragments

        if (fragments.isNullOrEmpty())
            return

        // The same ItemsUpdate with REFRESH goes to every child, so all tabs show the same course
        // list.
        val changes = ItemsUpdate(courses, ItemsContentResolver.REFRESH)

        (fragments[0] as CourseFragment).displayCourses(changes)
        (fragments[1] as QuizPhaseFragment).setContentFilter(changes)

        // SetUpTabs adds two fragments, so the third slot is only updated when the list holds one.
        if (fragments.size > 2)
        {
            (fragments[2] as CourseFragment).displayCourses(changes)
        }
    }

    override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

    }

    override fun onPageScrollStateChanged(arg0: Int) {

    }

    override fun onPageSelected(arg0: Int) {
        // Moving the tab fires onTabChanged, which sets the pager to the same index and recolors
        // the tabs.
        binding.tabHost.currentTab = arg0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCourseListError(courseListErrorEvent: CoursesErrorEvent?) {
        if (SelvivoApplication.instance.isConnected()) {
            BaseAppFragment.stopRefreshing(binding.rootLayout)
        }

        // Reads the field set by onCourseListReceived, not the parameter: the offline view is
        // shown only when there is no connection, no course event has arrived yet, and the current
        // phase has no courses.
        if (!SelvivoApplication.instance.isConnected() && courseListEvent == null)
        {
            val courses = curriculum?.courses
            if (courses == null || courses.isEmpty())
            {
                binding.noInternetBinding.root.visibility = VISIBLE
            }
        }
    }


    /**
     * Last course event received, kept so the error handler can tell whether any list has already
     * been delivered.
     */
    private var courseListEvent: CoursesEvent? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCourseListReceived(courseListEvent: CoursesEvent?) {
        this.courseListEvent = courseListEvent

        // Progress is fetched only for a non-empty list that came from the server while online;
        // the uIds are passed, and the reply reaches getProgressLiveData, whose observer then
        // loads bookmarks.
        if (SelvivoApplication.instance.isConnected() && courseListEvent?.courses != null && !courseListEvent.courses.isEmpty() && courseListEvent.isFromServer()) {
            viewModel.getProgress(ArrayList(courseListEvent.courses.map {it.uId}))
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = getViewModel()
        binding = TrinityTabsBinding.inflate(inflater, container)

        if (arguments != null) {
            // getInt returns 0 for a missing key, so a bundle without "scopeId" or "tab" yields
            // phase 0 and the first tab.
            scopeId = requireArguments().getInt("scopeId")
            tabIndex = requireArguments().getInt("tab")
        }

        // With no stored curriculum, a picker is placed over the content; onPhaseSelectedEvent
        // hides it again once a phase is chosen.
        if (!prefs.isCurriculumStored())
        {
            val fm: FragmentManager? = this.childFragmentManager
            val orderedFiles: CurriculumPickerLibraryFragment = CurriculumPickerLibraryFragment()
            if (fm != null) {
                val ft = fm.beginTransaction()
                ft.replace(R.id.picker_container, orderedFiles, null)
                ft.commit()
            }

            binding.pickerContainer.visibility = VISIBLE
        }

        initSwipeRefresh(binding.rootLayout)
        setHasOptionsMenu(true)

        // Must run before the tab listener and currentTab are set, because it creates the tabs and
        // fills courseFragments.
        SetUpTabs()

        binding.tabHost.setOnTabChangedListener(this)

        binding.tabHost.tabWidget.setDividerDrawable(null)
        binding.tabHost.currentTab = tabIndex

        // Re-applies the highlighting of the current tab once the tabs are set up.
        Handler().postDelayed({
            // Runs 300 ms after onCreateView, by which time the tab views exist.
            refreshCurrentTab()
        }, 300)

        if (SelvivoApplication.instance.isConnected()) {
            scheduleRefreshSetup(binding.rootLayout)
        }

        binding.tabWidget.limitWidthOnTablet()
        binding.noInternetBinding.root.setOnClickListener {
            reloadVideos()
        }

        // Each phase emission updates the title and pushes that phase's courses into the child
        // fragments.
        viewModel.getPhase().observe(viewLifecycleOwner) {
            curriculum = it
            updateTitle(curriculum)
            it?.courses?.let { list ->
                updateCourseFragments(list)
            }
        }

        return binding.rootLayout
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_curriculum_picker_course) {
            val d: CurriculumPickerCourseFragment? = CurriculumPickerCourseFragment()
            // The curriculum picker opens as a dialog on the child fragment manager.
            d!!.show(this.childFragmentManager, "tag")
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun SetUpTabs() {
        val tabHost = binding.tabHost

        // Course list and phase quiz tabs
        val fragments = arrayListOf<Fragment>()
        val imageList = arrayListOf<Int>()
        // Reset here so the titles given to the tab helper and to the pager adapter are the same
        // list, in the same order as the fragments.
        tabTitles = arrayListOf()

        imageList.add(R.drawable.ic_play_circle_outline_24px)
        tabTitles.add(getString(R.string.title_tab_videos))

        fragments.add(CourseFragment().apply {
            arguments = Bundle().apply {
                this.putString("contentType", "contentTypeVideo")
                this.putBoolean("disableFixedScrolling", false)
            }
        })

        imageList.add(R.drawable.ic_quiz_circle_24px)
        tabTitles.add(getString(R.string.title_tab_questions))

        fragments.add(QuizPhaseFragment().apply {
            arguments = Bundle().apply {
                this.putString("scope", "phase")
                this.putLong("scopeId", scopeId.toLong())
            }
        })

        tabSetupHelper.setupTabs(requireContext(), tabHost, imageList, tabTitles)

        // Setting up the pager
        courseFragments = fragments
        val adapter = FragmentListAdapter(fragments, tabTitles, childFragmentManager)
        binding.pager.adapter = adapter
        // With only two pages, a limit of 3 keeps both child fragments alive, so they can still
        // receive course updates when not on screen.
        binding.pager.offscreenPageLimit = 3
        binding.pager.addOnPageChangeListener(this)
    }

    override fun onTabChanged(tag: String) {
        tabIndex = binding.tabHost.currentTab
        // The pager only moves when the index exists; with two pages (count 2), indexes 0 and 1
        // move it and anything higher is ignored.
        if (binding.pager.adapter != null && (binding.pager.adapter?.let { it.count - 1 } ?: 0) >= tabIndex) {
            binding.pager.currentItem = tabIndex
        }
        if (tabIndex == 1) {
            // Selecting the quiz tab posts a TimedKey for the current phase.
            EventBus.getDefault().post(TimedKey("phase", scopeId.toLong()))
        }
        val tabWidget = binding.tabHost.tabWidget
        if (activity != null && tabWidget != null) {
            // Reset all tabs to the inactive color, then highlight the current one.
            for (i in 0 until tabWidget.tabCount) {
                tabWidget.getChildTabViewAt(i).findViewById<ImageView>(R.id.image)
                    .setColorFilter(ContextCompat.getColor(requireActivity(), R.color.raccoon_600))
                tabWidget.getChildTabViewAt(i).findViewById<TextView>(R.id.title)
                    .setTextColor(ContextCompat.getColor(requireActivity(), R.color.raccoon_600))
            }
            // The current tab view is assumed to exist here, since tabs are always created before
            // this runs.
            binding.tabHost.currentTabView!!.findViewById<ImageView>(R.id.image)
                .setColorFilter(ContextCompat.getColor(requireActivity(), R.color.application))
            binding.tabHost.currentTabView!!.findViewById<TextView>(R.id.title)
                .setTextColor(ContextCompat.getColor(requireActivity(), R.color.application))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every course item emission reloads the phase data and, when online, ends the
        // swipe-refresh spinner.
        viewModel.getCourseItems().observe(viewLifecycleOwner) {
            viewModel.getData(scopeId.toLong())

            if (SelvivoApplication.instance.isConnected()) {
                BaseAppFragment.stopRefreshing(binding.rootLayout)
            }
        }

        viewModel.getErrors().observe(viewLifecycleOwner) {
            uiMessages.showToast(requireContext(), getString(R.string.message_server_down))
        }

        viewModel.getProgressLiveData().observe(viewLifecycleOwner) {
            viewModel.getBookmarkedCourses()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered check stops a second register call, which EventBus rejects with an
        // exception; unregistering happens in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is inflated into the toolbar rather than into the given menu, and
        // onPrepareOptionsMenu then shows the picker item there.
        binding.toolbar!!.inflateMenu(R.menu.context_search)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onNetworkConnectionChanged(event: ConnectionChangeReceiver.ConnectivityEvent) {
        if (event.isConnected()) {
            binding.noInternetBinding.root.visibility = GONE
            // Hides the offline view when the connection returns and reloads the course list.
            viewModel.getCoursesList(scopeId)
        }
    }

    @Subscribe
    fun onPhaseSelectedEvent(selectedPhaseEvent: StructureDefaults?) {
        // A chosen phase is read from prefs, not from the event, then phase data and courses are
        // reloaded and the picker overlay is hidden.
        scopeId = prefs.selectedMission
        viewModel.getData(scopeId.toLong())
        viewModel.getCoursesList(scopeId)
        if (SelvivoApplication.instance.isConnected()) {
            scheduleRefreshSetup(binding.rootLayout)
        }
        binding.pickerContainer.visibility = GONE

        EventBus.getDefault().post(TimedKey("phase", scopeId.toLong()))
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        binding.toolbar.menu
            .findItem(R.id.action_curriculum_picker_course)
            .setVisible(true)
    }

    override fun onRefresh() {
        super.onRefresh()
        if (SelvivoApplication.instance.isConnected()) {
            viewModel.getCoursesList(scopeId)
        }
        // A refresh while on the quiz tab also posts the phase TimedKey, but only when online.
        if (tabIndex == 1 && SelvivoApplication.instance.isConnected()) {
            EventBus.getDefault().post(TimedKey("phase", scopeId.toLong()))
        }
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        // On every resume the stored mission replaces the argument scopeId, then phase data and
        // courses are requested again.
        scopeId = prefs.selectedMission
        viewModel.getData(scopeId.toLong())
        viewModel.getCoursesList(scopeId)
    }

    @Subscribe
    fun onUpdateAssignmentStatusEvent(event: MedicalCoursePlaceholder?) {
        if (SelvivoApplication.instance.isConnected()) {
            // An assignment status change reloads the course list for the stored mission, but only
            // when online.
            scopeId = prefs.selectedMission
            viewModel.getCoursesList(scopeId)
        }
    }

}
