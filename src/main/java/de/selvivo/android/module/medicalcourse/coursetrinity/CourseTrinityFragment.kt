/*
 * Shows one course screen with a toolbar, course statistics, an assignment section, tabs for
 * videos and questions, and a list of sub-courses or lectures, all driven by
 * CourseTrinityViewModel. Data arrives in two steps: onResume asks the view model for the local
 * course through initCourse and, when online, for the remote copy. An accessible remote result
 * triggers another initCourse, and each non-null local course emitted is stored in the course
 * field and rendered by bindCourse. The fields currentTab, offlineMode and course are shared state
 * read by onTabChanged, updateActionButton, updateOfflineMode and the options menu, so each path
 * that changes them ends by refreshing the action button or invalidating the menu. EventBus events
 * for assignments, connectivity and download progress are received only between onResume and
 * onPause, and the sync content observer lives from onStart to onStop.
 */
package de.selvivo.android.module.medicalcourse.coursetrinity

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TabHost
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.clicks.FragmentClickListener
import app.core2.AppPreferences
import app.core2.MainThreadRunner
import app.core2.ShareHelper
import app.core2.TabHostHelper
import download.DownloadProgressEvent
import app.ui.binding.FragmentCourseTrinityTabsBinding
import app.util2.limitWidthOnTablet
import clicklisteners.VideoSliderDialogListener
import clicklisteners.ViewClickListener
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.core.download.DialogDismissListener
import de.selvivo.android.app.core.download.OfflineContentManager
import de.selvivo.android.app.presentation.billing.benefits.UserEligibilityType
import de.selvivo.android.app.presentation.courseinformation.CourseInformationActivity
import de.selvivo.android.config.receivers.ConnectionChangeReceiver
import de.selvivo.android.config.sync.SyncContentObserver
import de.selvivo.android.config.sync.SyncManager
import de.selvivo.android.hew.R
import de.selvivo.android.model.Course
import de.selvivo.android.model.ExamState
import de.selvivo.android.model.ResumeLecture
import de.selvivo.android.model.Lecture
import de.selvivo.android.module.authentication.LoginActivity
import de.selvivo.android.module.bookmarks.selection.MultipleBookmarkSelectionListActivity
import de.selvivo.android.module.lecture.download.DownloadManagerState
import de.selvivo.android.module.lecture.quiz.QuizOverviewActivity
import de.selvivo.android.module.medicalcourse.AssignmentType
import de.selvivo.android.module.medicalcourse.MedicalCoursePlaceholder
import de.selvivo.android.module.medicalcourse.RemoveSelfAssignmentViewEvent
import de.selvivo.android.module.medicalcourse.StudyPlanItem
import de.selvivo.android.module.medicalcourse.StudyPlannerFragment
import de.selvivo.android.module.medicalcourse.adapter.AssignmentStatusAdapter
import de.selvivo.android.module.medicalcourse.adapter.ContentTypeAdapter
import de.selvivo.android.module.medicalcourse.adapter.LectureAdapter
import de.selvivo.android.module.medicalcourse.adapter.MedicalCourseCallbacks
import de.selvivo.android.module.structure.PhaseQuizFragment
import de.selvivo.android.service.response.ResponseStatusCode
import de.selvivo.android.ui.BaseAppFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlinx.coroutines.launch

/**
 * Serves as the tab change listener for its own TabHost, as a page change listener that mirrors a
 * selected page into the TabHost, and as the MedicalCourseCallbacks target that lets lecture rows
 * request download cancelling and offline saving.
 */
class CourseTrinityFragment : BaseAppFragment(), TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener,
    MedicalCourseCallbacks {

    /**
     * Declared lateinit, so reading it before onCreateView assigns it throws; onStart, onResume,
     * onStop and the event handlers all read binding.root or its views.
     */
    private lateinit var binding: FragmentCourseTrinityTabsBinding

    private val viewModel by viewModel<CourseTrinityViewModel>()

    private val offlineContentManager: OfflineContentManager by inject()
    private val bookmarkManager: AppPreferences by inject()
    private val tabStyler: TabHostHelper by inject()

    /**
     * Last non-null course emitted by localCourse. It is null until the first emission, and while
     * it is null the exam, share, bookmark and information actions do nothing.
     */
    private var course: Course? = null
    /**
     * Both adapters are created once per fragment instance in onCreateView and reused if the view
     * is recreated; bindCourse attaches whichever one matches the course content.
     */
    private var courseAdapter: ContentTypeAdapter? = null
    private var lectureAdapter: LectureAdapter? = null

    /**
     * Index of the selected tab: 0 is videos, 1 shows the quiz container and 2 shows the articles
     * view. The continue or subscribe button and the save-offline menu item appear only for 0.
     */
    private var currentTab = 0
    /**
     * True while lectures are being picked for offline saving. It is switched on by the
     * save-offline menu item, switched off by the home button, and applied by updateOfflineMode.
     */
    private var offlineMode = false

    private var courseUid: String? = null
    private var courseTitle: String? = null

    /**
     * Filled only in bindCourse; non-empty lists mark the tabs as already built, so later course
     * emissions skip tab setup.
     */
    private val tabTitles = ArrayList<String>()
    private val tabIcons = ArrayList<Int>()

    /**
     * Registered in onStart, then unregistered and cleared in onStop, so each start registers
     * exactly one observer.
     */
    private var contentObserver: SyncContentObserver? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCourseTrinityTabsBinding.inflate(inflater, container)
        // Both arguments fall back to an empty string when the key is absent, so courseUid and
        // courseTitle are not null after these lines.
        courseUid = requireArguments().getString("arg_course_uid", "")
        courseTitle = requireArguments().getString("title", "")

        // The adapters are built with the currentTab value held before the tab argument is read
        // below, which is 0 on a fresh instance; onTabChanged later passes the actual tab through
        // setContentType.
        if (courseAdapter == null) {
            courseAdapter = ContentTypeAdapter(requireContext(), currentTab)
        }

        if (lectureAdapter == null) {
            lectureAdapter = LectureAdapter(currentTab, requireContext(), courseUid)
        }

        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (requireActivity() as AppCompatActivity).supportActionBar?.title = ""

        // Without this flag, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)

        initSwipeRefresh(binding.root)

        currentTab = requireArguments().getInt("tab")
        binding.content.limitWidthOnTablet()

        // On success, removing a self assignment reloads the course assignments, and their
        // completion (assignmentsLoaded) re-initialises the course. A failure, or an empty course
        // id, shows a toast instead.
        viewModel.selfAssignmentRemoved.observe(viewLifecycleOwner) { success ->
            if (success && !courseUid.isNullOrEmpty()) {
                viewModel.getCourseAssignments(courseUid!!)
            } else {
                Toast.makeText(requireContext(), R.string.assignment_remove_fail, Toast.LENGTH_LONG)
                    .show()
            }
        }

        // openFinalExamView ignores the click while no course has been loaded.
        binding.actionExam.setOnClickListener(
            View.OnClickListener { openFinalExamView(this) }
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null emissions are ignored, so the last course stays on screen.
        viewModel.localCourse.observe(viewLifecycleOwner) {
            it?.let { course ->
                this.course = course
                bindCourse(course)
            }
        }
        viewModel.remoteCourse.observe(viewLifecycleOwner) { course ->
            handleRemoteCourse(course)
        }
        // Fires after getCourseAssignments has finished and rebuilds the local course, so the new
        // assignment state reaches bindCourse.
        viewModel.assignmentsLoaded.observe(viewLifecycleOwner) { _ ->
            courseUid?.let {
                viewModel.initCourse(it, courseTitle)
            }
        }

        // Every error emission shows the same server-unreachable toast; the emitted value itself
        // is not used.
        viewModel.error.observe(viewLifecycleOwner) {
            uiMessages.showToast(
                requireContext(),
                getString(R.string.message_server_not_accessible)
            )
        }
    }

    /**
     * Renders a course into the view. The header reads the course field, which the localCourse
     * observer sets to this same object just before the call. Missing progress or review data
     * falls back to 0: a course without progress shows an empty bar, a 0% label and a review count
     * of (0).
     */
    private fun bindCourse(course: Course) {

        binding.apply {
            this@CourseTrinityFragment.course?.apply {
                binding.title.text = this.title
                articlesLearnedCountTextView.text = this.getArticlesLearnedFormatted(requireContext())
                videosWatchedCountTextView.text = this.getVideosWatchedFormatted(requireContext())
                courseProgressBar.progress = if (this.progress != null) this.progress.total else 0
                coursePercentageCountTextView.text =
                    "${if (this.progress != null) this.progress.total else 0}%"

                // Inside this block, ratingBar is an included layout binding: its root is shown
                // and its rating set, while the separate ratingBarLayout is hidden.
                ratingBar.apply {
                    root.visibility = View.VISIBLE
                    ratingBar.rating = if (review == null) 0f else review.rating
                }
                ratingBarLayout.visibility = View.GONE
                ratingBar.ratingBarCount.text =
                    "(${if (this.review == null) 0 else this.review.count})"

                val learningProgress = this.progress
                // The answered-questions line is hidden when there is no progress or the course
                // has zero questions; otherwise it shows the formatted count.
                with(binding.questionsAnsweredCountTextView) {
                    if (learningProgress == null || course.progress.questionsCount == 0) visibility =
                        View.GONE else {
                        visibility = View.VISIBLE
                        text = course.getQuestionsAnsweredFormatted(requireContext())
                    }
                }
            }
            // If a course has both sub-courses and lectures, the lecture adapter ends up attached,
            // because it is assigned second.
            course?.let {
                if (it.hasCourses()) {
                    courseListRecycler.adapter = courseAdapter
                }
            }
            course?.let {
                if (it.hasLectures()) {
                    courseListRecycler.adapter = lectureAdapter
                }
            }
            setupScrollToTop(root, courseListRecycler)

            // Lecture rows report cancel and save-offline requests back through onItemSelected and
            // saveOffline.
            lectureAdapter?.setListener(this@CourseTrinityFragment)
            courseListRecycler.layoutManager =
                LinearLayoutManager(context)
            courseListRecycler.itemAnimator = null
            // Applies the current offlineMode to the adapter and toolbar, which also recomputes
            // the action button and rebuilds the menu.
            updateOfflineMode()


            // Both adapters receive their items on every emission, whichever one is attached to
            // the list.
            val courseItems = course.courses
            val lectureItems = course.lectures
            courseAdapter?.setItems(courseItems)
            lectureAdapter?.setLectures(lectureItems)



            // Tabs are built once: a videos tab and a questions tab, with the questions tab backed
            // by a PhaseQuizFragment scoped to this course id and placed in the quiz container.
            if (tabIcons.isEmpty()) {
                tabHost.let { tabHost ->


                    course?.let {

                        tabIcons.add(R.drawable.ic_play_circle_outline_24px)
                        tabTitles.add(getString(R.string.title_tab_videos))
                        tabIcons.add(R.drawable.ic_quiz_circle_24px)
                        tabTitles.add(getString(R.string.title_tab_questions))

                        val ft = childFragmentManager.beginTransaction()
                        val quizFragment = PhaseQuizFragment()
                        val quizArguments = Bundle()
                        quizArguments.putString("scope", "course")
                        quizArguments.putLong("scopeId", it.uidLong.toLong())
                        quizFragment.arguments = quizArguments
                        ft.replace(R.id.quiz, quizFragment, "fragment_course")
                        ft.commit()
                        tabStyler.setupTabs(requireContext(), tabHost, tabIcons, tabTitles)

                    }
                }
                binding.tabHost.setOnTabChangedListener(this@CourseTrinityFragment)
                binding.tabHost.tabWidget.setDividerDrawable(null)
                // After WAIT_100MS * 3 = 300 ms, the tabs are synced to the currentTab taken from
                // the arguments. Passing TAG makes onTabChanged keep currentTab instead of reading
                // the TabHost, and the isAdded check skips the call if the fragment was detached
                // in the meantime.
                Handler().postDelayed(
                    { if (isAdded) onTabChanged(TAG) }, WAIT_100MS * 3
                )
            }

            // The bookmark icon, eBooks and lecture presence feed the menu, so it is rebuilt with
            // the new course.
            requireActivity().invalidateOptionsMenu()
            val assignment = this@CourseTrinityFragment.course?.assignment

            // Three cases. If the course has its own assignment, the status list is shown and the
            // assign button hidden. If an assignment object exists without one, the assign button
            // is shown with a ViewClickListener. If there is no assignment object, the assign
            // button uses a FragmentClickListener.
            if (assignment != null) {
                val adapter = AssignmentStatusAdapter(requireContext())

                if (assignment.isHasAssignment) {
                    assign.visibility = View.GONE

                    binding.assignmentsItemsRecycler.visibility = View.VISIBLE

                    binding.assignmentsItemsRecycler.adapter = adapter
                    binding.assignmentsItemsRecycler.layoutManager =
                        LinearLayoutManager(requireContext())
                    adapter.showAssignment(assignment, AssignmentType.COURSE)
                } else {
                    assign.visibility = View.VISIBLE
                    assign.setOnClickListener(ViewClickListener(this@CourseTrinityFragment, 5))
                    assignmentsItemsRecycler.visibility = View.GONE
                }

                // Parent assignments are shown even when the course has no own assignment; this
                // makes the list visible again and gives the shared adapter a fresh layout
                // manager.
                if (!(assignment.parentAssignments == null || assignment.parentAssignments
                        .isEmpty())
                ) {
                    binding.assignmentsItemsRecycler.visibility = View.VISIBLE
                    binding.assignmentsItemsRecycler.adapter = adapter
                    binding.assignmentsItemsRecycler.layoutManager =
                        LinearLayoutManager(requireContext())
                    adapter.showParentAssignments(assignment, AssignmentType.COURSE)
                }
            } else {
                binding.assignmentsItemsRecycler.visibility = View.GONE
                binding.assign.visibility = View.VISIBLE
                binding.assign.setOnClickListener(FragmentClickListener(this@CourseTrinityFragment, 6))
            }
            // The exam button is shown only when the course has an exam. Its label offers to take
            // the exam for NON_COMPLETED and to retake it for any other state, and the previous
            // text stays when the exam or its state is missing.
            binding.actionExam.visibility = View.GONE
            course?.let {
                binding.actionExam.visibility = if (it.isHasExam) View.VISIBLE else View.GONE
            }

            course?.let {
                if (it.exam != null && it.exam.examState != null) {
                    binding.actionExam.text = if (it.exam.examState == ExamState.NON_COMPLETED) getString(
                        R.string.label_take_exam
                    ) else getString(R.string.label_retake_exam)
                }
            }
            updateActionButton()
        }
    }

    /**
     * Handles the remote fetch result and stops the refresh indicator first, whatever the outcome.
     * Accessible content that is not empty triggers initCourse, so the local course is emitted
     * again. A blocked server shows a centred toast, and failed authentication opens the login
     * screen. Null results and other codes change nothing else.
     */
    private fun handleRemoteCourse(course: Course?) {
        stopRefreshing(binding.root)

        if (course != null) {
            when (course.requestStatusCode) {
                ResponseStatusCode.CONTENT_ACCESSIBLE -> {
                    if (course.hasContent()) {
                        courseUid?.let {
                            viewModel.initCourse(it, courseTitle)
                        }
                    }
                }
                ResponseStatusCode.NO_CONTENT_ACCESSIBLE_SERVER_ACCESS_BLOCKED -> {
                    uiMessages.showCenteredToast(
                        requireContext(),
                        getString(R.string.message_app_server_blocker)
                    )
                }
                ResponseStatusCode.AUTHENTICATION_FAILED -> {
                    startActivity(Intent(requireContext(), LoginActivity::class.java))
                }
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (courseUid != null) {
            if (SelvivoApplication.instance.isConnected()) {
                scheduleRefreshSetup(binding.root)
                viewModel.getRemoteCourseData(courseUid!!)
            }
            viewModel.initCourse(courseUid!!, courseTitle)
            EventBus.getDefault().register(this@CourseTrinityFragment)
        }
    }

    /**
     * Registers the sync observer on the SyncManager URI with descendants included, resumes
     * pending downloads, and checks access to downloaded content for a logged-in user who has an
     * id.
     */
    override fun onStart() {
        Log.d(CourseTrinityFragment::class.java.simpleName, "onStart")

        val observer = SyncContentObserver(Handler())
        contentObserver = observer
        requireContext().contentResolver.registerContentObserver(
            SyncManager.getContentUri(), true,
            observer
        )

        val currentUser = SelvivoApplication.instance.getCurrentUser()
        offlineContentManager.considerResumingDownloads()

        if (currentUser != null && currentUser.uId != null) {
            offlineContentManager.checkDownloadedContentAccess(currentUser.uId)
        }

        super.onStart()
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reverses onStart: the observer is unregistered and dropped, and any running refresh
     * indicator is stopped.
     */
    override fun onStop() {
        super.onStop()
        stopRefreshing(binding.root)
        contentObserver?.let { requireContext().contentResolver.unregisterContentObserver(it) }
        contentObserver = null
        MainThreadRunner.shutdownExecutor()
    }

    /**
     * Chooses between two menus: the offline selection menu while offlineMode is on, otherwise the
     * regular menu, whose items are set from the course, currentTab and connectivity. Because
     * these change over time, the code calls invalidateOptionsMenu after each change so that this
     * method runs again.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (offlineMode) {
            inflater.inflate(R.menu.context_menu_offline, menu)
        } else {
            inflater.inflate(R.menu.context_offline, menu)

            val saveAsOffline = menu.findItem(R.id.action_save_offline)
            val bookmark = menu.findItem(R.id.bookmark_icon_view)
            val information = menu.findItem(R.id.action_course_information)
            val download = menu.findItem(R.id.action_download_pdf)
            val shareItem = menu.findItem(R.id.action_share)
            shareItem.isVisible = false

            bookmark.isVisible = true
            // Shows the filled icon when the course is bookmarked; a null course shows the empty
            // icon.
            bookmark.setIcon(if (course?.isBookmarked == true) R.drawable.ic_baseline_bookmark_marked else R.drawable.ic_baseline_bookmark)

            if (!TextUtils.equals("de.selvivo.android.hew", "de.selvivo.android")) {
                saveAsOffline.isVisible = true
                information.isVisible = true
            }

            bookmark.icon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            bookmark.icon?.setTint(Color.WHITE)
            information.icon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            saveAsOffline?.icon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)

            // -1 is the ARGB int for opaque white, so the PDF icon is white and enabled when
            // online, and grey and disabled when offline.
            download.icon?.setColorFilter(
                if (SelvivoApplication.instance.isConnected()) -1 else ContextCompat.getColor(
                    requireContext(),
                    R.color.raccoon_600
                ), PorterDuff.Mode.SRC_IN
            )
            download.isEnabled = SelvivoApplication.instance.isConnected()

            
            // The PDF action appears only for a course with a non-empty eBooks list; a null or
            // empty list hides it. Save offline needs lectures and the videos tab (currentTab 0).
            course?.let {
                var isVisible = false
                if(it.eBooks != null){
                    isVisible = it.eBooks.isNotEmpty()
                }
                download.isVisible = isVisible
                saveAsOffline?.isVisible =
                it.hasLectures() && currentTab == 0
            }
            
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Lists the eBooks in a dialog whose row clicks go to CourseItemClickListener. With no
            // eBooks nothing opens, but the item still counts as handled.
            R.id.action_download_pdf -> {
                course?.eBooks?.let {
                    val aboutDialog = AlertDialog.Builder(requireContext())
                    aboutDialog.setTitle(getString(R.string.title_ebooks))
                    aboutDialog.setNegativeButton(
                        R.string.response_cancel,
                        VideoSliderDialogListener(2)
                    )
                    val courseItemAdapter = CourseItemAdapter(
                        it,
                        this@CourseTrinityFragment,
                        requireContext(),
                    )
                    aboutDialog.setAdapter(courseItemAdapter, null)
                    val dialog = aboutDialog.create()
                    dialog.listView.onItemClickListener =
                        CourseItemClickListener(courseItemAdapter, this@CourseTrinityFragment)
                    dialog.show()
                }
                return true
            }
            // With a payment on hold the tap is swallowed; otherwise the screen enters lecture
            // selection mode.
            R.id.action_save_offline -> {
                if (isPaymentOnHold) {
                    return true
                } else {
                    offlineMode = true
                }
                updateOfflineMode()
                return true
            }
            // Home first leaves offline selection mode; only a tap made outside that mode
            // navigates back.
            android.R.id.home -> {
                if (offlineMode) {
                    offlineMode = false
                    updateOfflineMode()
                } else {
                    requireActivity()!!.onBackPressed()
                }
                return true
            }
            // Offline, a dialog says a connection is needed. Online, the course information screen
            // opens with the course id, title, description and image URL; nothing happens while no
            // course is loaded.
            R.id.action_course_information -> {
                val ctx = requireContext()
                if (!SelvivoApplication.instance.isConnected()) {
                    AlertDialog.Builder(ctx)
                        .setTitle(ctx.getString(R.string.message_no_internet_connection))
                        .setPositiveButton(
                            ctx.getString(R.string.response_ok),
                            DialogDismissListener(0)
                        )
                        .show()
                } else {
                    if (course != null) {
                        val infoIntent = Intent(ctx, CourseInformationActivity::class.java)
                        infoIntent.putExtra("arg_course_uid", course!!.uidLong)
                        infoIntent.putExtra("courseTitle", course!!.title)
                        infoIntent.putExtra("courseDescription", course!!.description)
                        infoIntent.putExtra("courseUrl", course!!.imageURL)
                        ctx.startActivity(infoIntent)
                    }
                }
                return true
            }
            R.id.action_share -> {
                val ctx = requireContext()
                val shareHelper = ShareHelper(ctx)
                shareHelper.setShareContent(course)
                shareHelper.shareContent()
                return true
            }


            // After the payment-hold check there are three outcomes. Without a trial or
            // subscription the billing screen opens; offline, a dialog explains that bookmarks
            // need a connection; otherwise the bookmark folder selection opens for this course.
            R.id.bookmark_icon_view -> {
                if (isPaymentOnHold) {
                    return true
                }
                val isPremium = bookmarkManager.hasFreeTrialOrSubscription()

                val ctx = requireContext()
                if (!isPaymentOnHold) {
                    if (!isPremium) {
                        val bundle = bundleOf("free_trial_on_demand_view_state" to 1)
                        mediatorActions.openBilling(bundle)
                    } else {
                        if (!SelvivoApplication.instance.isConnected()) {
                            AlertDialog.Builder(ctx)
                                .setTitle(ctx.getString(R.string.message_no_internet_connection))
                                .setMessage(ctx.getString(R.string.content_no_bookmarks_while_offline))
                                .setPositiveButton(
                                    ctx.getString(R.string.response_ok),
                                    DialogDismissListener(0)
                                )
                                .show()
                        } else {
                            if (course != null) {
                                val intent = Intent(
                                    requireContext(),
                                    MultipleBookmarkSelectionListActivity::class.java
                                )
                                val bundle = Bundle()
                                bundle.putInt("bookmarkedItemId", course!!.uidLong)
                                bundle.putString("scope", "courses")
                                intent.putExtras(bundle)
                                requireContext().startActivity(intent)
                            }
                        }
                    }
                }
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Passing TAG keeps currentTab and moves the TabHost to it; any other id adopts the tab the
     * user selected. For example, a tab argument of 1 passed with TAG shows the quiz container,
     * hides the articles view and selects the questions tab.
     */
    override fun onTabChanged(tabId: String) {
        currentTab = if (tabId == TAG) {
            currentTab
        } else {
            binding.tabHost.currentTab
        }
        binding.articles.visibility = if (currentTab == 2) View.VISIBLE else View.GONE
        binding.quiz.visibility = if (currentTab == 1) View.VISIBLE else View.GONE
        binding.tabHost.currentTab = currentTab

        // Tints every tab icon and title grey, then gives the selected tab the application colour.
        // This is skipped if the widget is missing or the fragment is detached.
        val widget = binding.tabHost.tabWidget
        if (widget != null && activity != null) {
            for (i in 0 until widget.tabCount) {
                val iconView = widget.getChildTabViewAt(i).findViewById<ImageView>(R.id.image)
                iconView.setColorFilter(ContextCompat.getColor(requireContext(), R.color.raccoon_600))
                val textView = widget.getChildTabViewAt(i).findViewById<TextView>(R.id.title)
                textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.raccoon_600))
            }
            (binding.tabHost.currentTabView!!.findViewById<View>(R.id.image) as ImageView).setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.application
                )
            )
            (binding.tabHost.currentTabView!!.findViewById<View>(R.id.title) as TextView).setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.application
                )
            )
        }
        // The tab affects the save-offline item, the action button and the content type given to
        // each adapter, so all three are refreshed here.
        activity?.invalidateOptionsMenu()
        updateActionButton()
        lectureAdapter?.setContentType(currentTab)
        courseAdapter?.setContentType(currentTab)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    /**
     * Mirrors a pager selection into the TabHost; when the index differs, the TabHost then calls
     * onTabChanged through the listener set in bindCourse.
     */
    override fun onPageSelected(position: Int) {
        binding.tabHost.currentTab = position
    }

    /**
     * Called by the lecture adapter for a row; cancels that lecture's download.
     */
    override fun onItemSelected(lecture: Lecture) {
        offlineContentManager.cancelDownload(lecture)
    }

    /**
     * Saving runs in the fragment lifecycle's coroutine scope, so it is cancelled when that
     * lifecycle is destroyed.
     */
    override fun saveOffline(context: Context, lecture: Lecture) {
        this@CourseTrinityFragment.lifecycle.coroutineScope.launch {
            offlineContentManager.saveOffline(context, lecture)
        }
    }

    /**
     * Chooses the state of the bottom button. It is hidden on any tab but videos, in offline mode,
     * or without a course. With access, lectures and a resume lecture, it shows Continue and opens
     * that lecture. Without access, it offers a free trial or a subscription depending on
     * eligibility. In any other case, such as access without a resume lecture, it is hidden.
     */
    private fun updateActionButton() {
        val validResumeLecture = course?.getResumeLecture()

        // only in non offline mode for video tab
        // there must be some content accessible

        if (currentTab != 0 || offlineMode || course == null)
            binding.actionCtaLearn.visibility = View.GONE
        else if (
            hasAccess && course!!.hasLectures() && validResumeLecture != null
        ) {
            binding.actionCtaLearn.visibility = View.VISIBLE
            binding.actionCtaLearn.isEnabled = true
            binding.actionCtaLearn.text = getString(R.string.action_continue)
            binding.actionCtaLearn.setOnClickListener(
                CourseTrinityClickListener(validResumeLecture, this@CourseTrinityFragment)
            )
        } else if (!hasAccess) {
            binding.actionCtaLearn.visibility = View.VISIBLE
            val ctaButtonCaption = if (viewModel.eligibilityType == UserEligibilityType.FREE_TRIAL)
                R.string.button_label_start_your_free_trial else R.string.subscribe_now_button
            binding.actionCtaLearn.text = getString(ctaButtonCaption)
            binding.actionCtaLearn.setOnClickListener { mediatorActions.openBilling(bundleOf("free_trial_on_demand_view_state" to 1)) }
        } else {
            binding.actionCtaLearn.visibility = View.GONE
        }
    }

    /**
     * Any assignment status change refetches the remote course while online.
     */
    @Subscribe
    fun onUpdateAssignmentStatusEvent(event: MedicalCoursePlaceholder) {
        if (SelvivoApplication.instance.isConnected() && courseUid != null) {
            viewModel.getRemoteCourseData(courseUid!!)
        }
    }

    @Subscribe
    fun onOpenSelfAssignmentViewEvent(event: StudyPlanItem?) {
        if (SelvivoApplication.instance.isConnected()) {
            if (course == null) {
                return
            }
            val ft = childFragmentManager
            val frg = StudyPlannerFragment()
            val args = bundleOf("scope" to "course")
            args.putInt("arg_course_uid", course!!.uidLong)
            args.putString("dueDate",  course?.assignment?.dueDate)

            // Only a positive assignment id is passed on; a missing assignment, or an id of 0 or
            // below, becomes 0.
            var assignmentId = course!!.let { course ->
                when {
                    course.assignment != null -> {
                        if (course.assignment.id > 0){
                            course.assignment.id
                        }
                        else 0
                    }
                    else -> 0
                }
            }
            args.putInt("assignmentId", assignmentId)
            frg.arguments = args
            frg.show(ft, TAG)
        } else {
            uiMessages.showMessageDialog(
                requireContext(),
                getString(R.string.message_self_assign_task_when_online)
            )
        }
    }

    /**
     * Reloads the local course on every connectivity change; when the device is connected
     * afterwards, it also refetches remotely and shows the refresh indicator.
     */
    @Subscribe
    fun onConnectionChanged(event: ConnectionChangeReceiver.ConnectivityEvent?) {
        if (courseUid != null) {
            viewModel.initCourse(courseUid!!, courseTitle)
            if (SelvivoApplication.instance.isConnected()) {
                scheduleRefreshSetup(binding.root)
                viewModel.getRemoteCourseData(courseUid!!)
            }
        }
    }

    @Subscribe
    fun onEvent(downloadprogressEvent: DownloadProgressEvent) {
        if (courseUid != null && courseTitle != null) {
            viewModel.initCourse(courseUid!!, courseTitle)
        }
        MainThreadRunner.runOnMainThread(
            Runnable {
                showDownloadStateMessage(this@CourseTrinityFragment, downloadprogressEvent)
            }
        )
    }

    /**
     * Entering offline mode enables lecture selection, retitles the toolbar and hides the action
     * button; leaving it clears the title and recomputes the button. The menu is rebuilt either
     * way, because onCreateOptionsMenu picks its menu by offlineMode.
     */
    private fun updateOfflineMode() {
        lectureAdapter?.setSelectionEnabled(offlineMode)
        if (offlineMode) {
            binding.toolbar.title = resources.getString(R.string.title_context_menu_offline)
            binding.actionCtaLearn.visibility = View.GONE
        } else {
            binding.toolbar.title = ""
            updateActionButton()
        }
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Pull to refresh refetches the remote course and resumes downloads when online. Offline it
     * only stops the indicator, because no remote result will arrive for handleRemoteCourse to
     * stop it.
     */
    override fun onRefresh() {
        super.onRefresh()
        if (SelvivoApplication.instance.isConnected()) {
            courseUid?.let {
                viewModel.getRemoteCourseData(it)
            }
            offlineContentManager.considerResumingDownloads()
        } else {
            stopRefreshing(binding.root)
        }
    }

    /**
     * Removal needs a connection and a loaded course; the result comes back through the
     * selfAssignmentRemoved observer set up in onCreateView.
     */
    @Subscribe
    fun onRemoveSelfAssignmentViewEvent(event: RemoveSelfAssignmentViewEvent) {
        if (SelvivoApplication.instance.isConnected() && course != null) {
            viewModel.removeSelfAssignment(course!!.assignment.userAssignmentId)
        } else {
            uiMessages.showMessageDialog(
                requireActivity(),
                getString(R.string.message_self_assign_task_when_online)
            )
        }
    }

    companion object {
        /**
         * Serves both as the marker that tells onTabChanged to keep currentTab and as the tag of
         * the study planner dialog.
         */
        private const val TAG = "tag"
        private const val WAIT_100MS: Long = 100

        /**
         * Opens the final exam overview for the loaded course and does nothing while course is
         * null.
         */
        @JvmStatic
        fun openFinalExamView(ctx: CourseTrinityFragment) {
            val course = ctx.course
            if (course != null) {
                val intent = Intent(ctx.activity, QuizOverviewActivity::class.java)
                intent.putExtra("arg_fragment_intance", "final_exam_view")
                intent.putExtra("normalized_title", course.normalizedTitle)
                intent.putExtra("arg_course_uid", course.uidLong.toString())
                ctx.startActivityForResult(intent, 10006)
            }
        }

        @JvmStatic
        fun showDownloadStateMessage(ctx: CourseTrinityFragment, event: DownloadProgressEvent) {
            ctx.lectureAdapter?.setSelectedPosition(event.position)
            when (event.state) {
                DownloadManagerState.DISABLED -> {
                    ctx.uiMessages.showTitledDialog(
                        ctx.requireContext(),
                        ctx.requireContext().getString(R.string.title_download_not_possible),
                        ctx.requireContext().getString(R.string.message_download_manager_disabled)
                    )
                }
                DownloadManagerState.ACCESS_DENIED -> {
                    ctx.uiMessages.showTitledDialog(
                        ctx.requireContext(),
                        ctx.requireContext().getString(R.string.title_download_not_allowed),
                        ctx.requireContext().getString(R.string.message_bought_content_not_downloadable)
                    )
                }
                DownloadManagerState.SERVER_NOT_ACCESSIBLE -> {
                    ctx.uiMessages.showTitledDialog(
                        ctx.requireContext(),
                        ctx.requireContext().getString(R.string.title_download_not_possible),
                        ctx.requireContext()
                            .getString(R.string.message_server_not_accessible_while_downloading)
                    )
                }
                else -> {}
            }
        }

        @JvmStatic
        fun openLecture(resumeLecture: ResumeLecture, ctx: CourseTrinityFragment) {
            val bundle = Bundle()
            bundle.putString("arg_lecture_uid", Lecture.getLuid(resumeLecture.id))
            bundle.putString("arg_course_uid", ctx.course!!.uId)
            bundle.putInt("resume_player_time", resumeLecture.seconds)
            bundle.putString("title", resumeLecture.title)
            ctx.mediatorActions.openLecture(bundle)
        }


        @JvmStatic
        fun reloadCourseData(ctx: CourseTrinityFragment) {
            val bundle = Bundle()
            ctx.mediatorActions.openCourse(bundle)
            stopRefreshing(ctx.binding.root)
        }
    }
}
