/*
 * Shows one video lecture: it loads the lecture through lectureViewModel, fills in title, author,
 * rating and bookmark state, hosts the player fragment and builds a list of page cards that open
 * an overlay fragment when tapped. onCreate calls loadLecture, whose lectureWithSource observer
 * stores the lecture, binds it, creates the player once and then calls loadParentCourse. The
 * parent course arrives through the parentCourse observer, which stores it as playlistSummary and
 * rebuilds the cards. The fields lecture, playlistSummary, fullscreen and playerFragment are
 * shared by most methods and decide what the layout shows. EventBus subscriptions for assignment
 * and connectivity events are live only between onResume and onPause.
 */
package de.selvivo.android.app.presentation.videolecture

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import com.google.android.gms.cast.framework.CastContext
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks.VideoClickListener
import android.view.WindowInsetsController
import app.ui.binding.ActivityVideoLectureBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.core.data.videolecture.LecturePageId
import de.selvivo.android.app.core.data.videolecture.LecturePageItem
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.app.presentation.videolecture.discussion.DiscussionFragment
import de.selvivo.android.app.presentation.videolecture.playlist.PlaylistFragment
import de.selvivo.android.config.receivers.ConnectionChangeReceiver
import de.selvivo.android.hew.R
import de.selvivo.android.model.Course
import de.selvivo.android.model.Lecture
import de.selvivo.android.module.medicalcourse.AssignmentType
import de.selvivo.android.module.medicalcourse.MedicalCoursePlaceholder
import de.selvivo.android.module.medicalcourse.RemoveSelfAssignmentViewEvent
import de.selvivo.android.module.medicalcourse.StudyPlanItem
import de.selvivo.android.module.medicalcourse.StudyPlannerFragment
import de.selvivo.android.module.medicalcourse.adapter.AssignmentStatusAdapter
import de.selvivo.android.module.spaced_repetition.PeldaToVideoPreviewActivity
import app.core2.ShareHelper
import app.core2.UiMessages
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject

class VideoLectureActivity : VideoActivity() {
    /**
     * Inflated in onCreate before any observer is registered; reading it earlier throws because it
     * is lateinit.
     */
    private lateinit var binding: ActivityVideoLectureBinding

    /**
     * Set by showNoInternetFragment and removed from the player container by checkUnmeteredNetwork
     * once the device is connected again.
     */
    private var notFoundFragment: NoInternetFragment? = null

    /**
     * Uid of the parent course of the lecture.
     */
    private var courseUid: String? = null

    /**
     * Stored by onCreateOptionsMenu and null until then, so updateReportMenuItem does nothing
     * before the menu exists.
     */
    private var menu: Menu? = null
    /**
     * Created on the first showPageOverlay call and reused on every later call, so its arguments
     * keep the first page item it was created with.
     */
    internal var pageOverlayFragment: VideoLectureOverlayFragment? = null

    /**
     * Data related fields.
     */
    private var lecture: Lecture? = null

    /**
     * Parent course of the lecture, filled by the parentCourse observer through setPlaylist; the
     * number of lectures it holds decides whether the playlist card appears.
     */
    internal var playlistSummary: Course? = null

    /**
     * UI related fields.
     */
    private lateinit var adapter: LecturePageAdapter

    /**
     * Only ever set to true in this class, by showPageOverlay.
     */
    internal var overlayShowing: Boolean = false
    /**
     * Set by onLoginStateChanged. While true, updateLayout returns at once, and
     * onConfigurationChanged keeps the fullscreen layout in any orientation.
     */
    internal var fullscreen: Boolean = false
    /**
     * Created at most once by initPlayerFragment. Whether it is null decides if
     * checkUnmeteredNetwork resumes playback or reloads the lecture.
     */
    internal var playerFragment: VideoPlayerFragment? = null

    /**
     * Used both as the fragment tag and as the back stack name, and looked up to tell whether the
     * overlay is already attached.
     */
    private val overlayFragmentTag = "LecturePageOverlayFragment"

    /**
     * Both dependencies are resolved lazily through Koin on first access.
     */
    private val uiMessages: UiMessages by inject()
    private val userRepository: UserRepository by inject()

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED. The report menu action launches it after pausing the player.
     */
    private var resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val data: Intent? = result.data
                // A null result intent or a missing extra counts as false, so the player stays
                // paused unless the report screen asks for it to resume.
                if (data != null && data.getBooleanExtra("resume_player_time", false)) {
                    playerFragment?.resumePlayer()
                }
            }
        }

    /**
     * Uses replace, so every call swaps a fresh fragment into the container instead of stacking
     * another. The tag string has a leading space, so a lookup by tag must match it exactly.
     */
    private fun addDiscussionFragment(lectureUid: Int) {
        val tx = supportFragmentManager.beginTransaction()
        val fragment: Fragment = DiscussionFragment().apply {
            val args = Bundle()
            //Add arguments and pass to the fragment
            args.putInt("lecture_uid", lectureUid)
            arguments = args
        }

        tx.replace(R.id.discussion_container, fragment, " DiscussionFragment")
        tx.commit()
    }

    /**
     * Registers the lectureWithSource observer first and then asks the view model for the lecture.
     * LiveData delivers values only once the activity is at least STARTED, so the observer body
     * runs after onCreate has finished.
     */
    private fun loadLecture() {
        this.lectureViewModel.lectureWithSource.observe(this) { pair ->
            lecture = pair.second

            updateReportMenuItem(menu)
            bindLecture(pair.second)

            // Offline with a lecture that is not downloaded shows the no-internet view instead of
            // the player. A null lecture makes the let return null, so the test is false and
            // control falls through to finish().
            if (!SelvivoApplication.instance.isConnected() && (lecture?.let { !it.isDownloaded } == true)) {
                showNoInternetFragment()
            } else if (lecture != null) {
                // Later emissions only rebind the views; the player fragment is never recreated
                // here.
                if (playerFragment == null) {
                    initPlayerFragment()
                }
            } else {
                // lecture could not be found in local database.
                finish()
            }
            // Runs in every branch, including after finish() has been called.
            hideLoadingView()
            // Uses Lecture while fetching so it must run after the lecture is set.
            loadParentCourse()
        }

        // Without the uid extra nothing is requested, the observer never fires and the loading
        // view stays visible.
        intent.getStringExtra("arg_lecture_uid")?.also { uid ->
            this.lectureViewModel.getLocalLecture(uid)
            // also show the lecture if it's already loaded
            updateLayout(this.lecture)
            // The first two characters of the uid are dropped for the following calls.
            val shortenedUid = uid.subSequence(2, uid.length).toString()
            // The uid must have at least two characters, or subSequence throws. For example,
            // "ab42" is passed on as "42" to both the remote fetch and the tracking call.
            this.lectureViewModel.getLecture(shortenedUid)
            this.lectureViewModel.trackOpenLecture(shortenedUid)
        }

    }

    /**
     * Shows the report menu item and enables it only for accessible or free lectures.
     */
    private fun updateReportMenuItem(menu: Menu?) {
        // A null menu makes every safe call below a no-op.
        val reportItem = menu?.findItem(R.id.action_report)
        reportItem?.isVisible = true
        val icon = reportItem?.icon
        // The item is enabled with the dark tint when the lecture is accessible or free; a null
        // lecture makes both checks false, so the item is disabled with the light tint.
        val tintColor = if (lecture?.isAccessible == true || lecture?.isFree == true) {
            reportItem?.isEnabled = true
            R.color.raccoon_900
        } else {
            reportItem?.isEnabled = false
            R.color.raccoon_300
        }
        icon?.let { DrawableCompat.setTint(it, ContextCompat.getColor(this, tintColor)) }
    }

    /**
     * Shows title, author, rating and bookmark state of the lecture.
     */
    private fun bindLecture(lecture: Lecture?) {
        // Reads this.lecture rather than the parameter. Its only caller assigns this.lecture from
        // the same pair just before calling, so both hold the same object.
        loadAssignmentStatus()
        binding.viewRatingBar.ratingContainer.visibility = View.GONE
        binding.titleTextview.text = this.lecture?.title

        val author = this.lecture?.author
        // An author equal to the text "null" is hidden in the same way as an empty or missing one.
        if (!TextUtils.isEmpty(author) && author != "null") {
            binding.authorTextview.text = "by $author"
            binding.authorTextview.visibility = View.VISIBLE
        } else {
            binding.authorTextview.visibility = View.GONE
        }

        val ratingValue = this.lecture?.rating?.value
        if (ratingValue != null) {
            binding.viewRatingBar.ratingBar.rating = ratingValue
            binding.viewRatingBar.ratingContainer.visibility = View.VISIBLE
        } else {
            binding.viewRatingBar.ratingContainer.visibility = View.GONE
        }

        // toString on a null count gives "null", which is shown as "(0)"; a count of 12 is shown
        // as "(12)".
        val ratingCount = this.lecture?.rating?.count.toString()
        binding.viewRatingBar.ratingBarCount.text = if (ratingCount == "null") "(0)" else "($ratingCount)"
        binding.viewRatingBar.ratingBarCount.setTextColor(Color.BLACK)

        // setBookmarkIcon sets the same icon again below, and the bookmarked observer can
        // overwrite it later.
        binding.toolbar.menu?.findItem(R.id.action_bookmark)?.setIcon(
            if (this.lecture?.isBookmarked == true) {
                R.drawable.ic_baseline_bookmark_marked
            } else {
                R.drawable.ic_baseline_bookmark
            }
        )

        // Rebuilds the page cards, so every lecture emission refreshes the list.
        updateLayout(lecture)
        setBookmarkIcon(lecture?.isBookmarked ?: false)
    }

    private fun initPlayerFragment() {
        Log.d("VideoLectureActivity", "Init VideoPlayerFragment")
        // A missing lecture is passed as id -1. Speed defaults to 1.0 and the resume time to 0
        // when the intent does not carry them.
        val lectureId = lecture?.uidLong ?: -1
        val speed = intent.getFloatExtra("lecture_speed", 1.0f)
        val resumeTime = intent.getIntExtra("resume_player_time", 0)
        val origin = PeldaToVideoPreviewActivity.VideoPreviewOrigin.VIDEO_LECTURE.ordinal
        val fragment = VideoPlayerFragment().apply {
            arguments = Bundle().apply {
                putInt("lecture_id", lectureId)
                putFloat("lecture_speed", speed)
                putInt("resume_player_time", resumeTime)
                putInt("VIDEO_PREVIEW_ORIGIN", origin)
            }
        }
        playerFragment = fragment

        with(supportFragmentManager.beginTransaction()) {
            // No tag is given, so the fragment is reachable only through the playerFragment field.
            replace(R.id.player_container, fragment, null)
            commit()
        }
    }

    /**
     * Creates a new adapter from scratch on every call. Cards are added in a fixed order:
     * transcript, 3D model, learning objectives, materials, notes, quiz and playlist. Without a
     * lecture the method returns early and leaves the current adapter in place.
     */
    private fun buildPageItems() {
        val currentLecture = lecture ?: return
        val items = arrayListOf<LecturePageItem>()
        val notesCount = currentLecture.notes?.size ?: 0
        val topicReviewCount = currentLecture.topicReviews?.size ?: 0
        val questionsCount = currentLecture.questions?.size ?: 0
        val learnMaterialsCount = currentLecture.learnMaterials?.size ?: 0
        val learningObjectivesCount = currentLecture.learningObjectives?.size ?: 0
        val commentsCount = currentLecture.comments?.size ?: 0
        val captionsCount = currentLecture.captions?.size ?: 0
        // Stays 0 until the parent course has arrived, so the first build never shows a playlist
        // card.
        val playlistCount = playlistSummary?.lectures?.size ?: 0

        if (captionsCount > 0) {
            // A transcript card needs captions, and also either a logged-in user or an accessible
            // lecture.
            if (userRepository.isLoggedIn || currentLecture.isAccessible == true) {
                items.add(
                    LecturePageItem(
                        LecturePageId.TRANSCRIPT.id,
                        currentLecture.uidLong,
                        getString(R.string.title_transcript),
                        resources.getQuantityString(
                            R.plurals.transcript_count_subtitle,
                            captionsCount,
                            captionsCount
                        ),
                        R.drawable.ic_card_text_outline_24px
                    )
                )
            }
        }

        val threeDModelContentId = currentLecture.threeDModel?.contentId
        // The 3D card depends only on the content id being non-null, not on any count.
        threeDModelContentId?.let {
            items.add(
                LecturePageItem(
                    LecturePageId.THREE_D_MODEL.id,
                    currentLecture.uidLong,
                    getString(R.string.title_3D_model),
                    getString(R.string.subtitle_3D_model),
                    R.drawable.ic_baseline_3d_rotation_24
                )
            )
        }

        if (learningObjectivesCount > 0) {
            items.add(
                LecturePageItem(
                    LecturePageId.LEARNING_OBJECTIVES.id,
                    currentLecture.uidLong,
                    getString(R.string.title_card_learning_objectives),
                    resources.getQuantityString(
                        R.plurals.tasks_count_subtitle,
                        learningObjectivesCount,
                        learningObjectivesCount
                    ),
                    R.drawable.ic_list_24px
                )
            )
        }

        if (learnMaterialsCount > 0) {
            items.add(
                LecturePageItem(
                    LecturePageId.MATERIALS.id,
                    currentLecture.uidLong,
                    getString(R.string.title_card_learning_materials),
                    resources.getQuantityString(
                        R.plurals.file_count_subtitle,
                        learnMaterialsCount,
                        learnMaterialsCount
                    ),
                    R.drawable.ic_file_download_24px
                )
            )
        }

        // Notes is the only card added unconditionally, so the list is never empty once a lecture
        // exists; zero notes still get the plural subtitle for 0.
        items.add(
            LecturePageItem(
                LecturePageId.NOTES.id,
                currentLecture.uidLong,
                getString(R.string.title_alert_notes),
                resources.getQuantityString(
                    R.plurals.notes_count_subtitle,
                    notesCount,
                    notesCount
                ),
                R.drawable.ic_edit_note_24px
            )
        )

        if (questionsCount > 0)
            items.add(
                LecturePageItem(
                    LecturePageId.QUIZ.id,
                    currentLecture.uidLong,
                    getString(R.string.action_quiz_player),
                    resources.getQuantityString(
                        R.plurals.quiz_count_subtitle,
                        questionsCount,
                        questionsCount
                    ),
                    R.drawable.ic_quiz_old_24px
                )
            )

        // Needs more than one lecture in the course: a course with 1 lecture gets no card, while
        // one with 3 gets a card with the subtitle for 3.
        if (playlistCount > 1) {
            items.add(
                LecturePageItem(
                    LecturePageId.PLAYLIST.id,
                    currentLecture.uidLong,
                    getString(R.string.playlist),
                    resources.getQuantityString(R.plurals.number_of_videos, playlistCount, playlistCount),
                    R.drawable.ic_playlist_video_24px
                )
            )
        }

        // Only the recycler for the current orientation receives the new adapter; the other one
        // keeps whatever it had before.
        adapter = LecturePageAdapter(items, this)

        val recycler: RecyclerView

        // Both branches differ only in which recycler they pick.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            recycler = binding.videoLectureLandscapeRecycler
            recycler.adapter = adapter
            recycler.layoutManager = LinearLayoutManager(this@VideoLectureActivity)
        } else {
            recycler = binding.videoLecturePortraitRecycler
            recycler.adapter = adapter
            recycler.layoutManager = LinearLayoutManager(this@VideoLectureActivity)
        }
    }

    /**
     * Layout and content
     */
    private fun updateLayout(lecture: Lecture?) {
        // Do nothing while fullscreen.
        if (fullscreen)
            // Returning here also skips buildPageItems, so the cards are not rebuilt while
            // fullscreen.
            return

        // Only a tablet in landscape loads the discussion fragment and shows the side list.
        // onConfigurationChanged calls this method after setFullscreenLayout, so the hidden full
        // discussion container set here is what remains.
        if (resources.getBoolean(R.bool.isTablet)) {
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                lecture?.let { addDiscussionFragment(it.uidLong) }

                binding.discussionFullContainer.visibility = View.GONE
                binding.tabletListContainer.visibility = View.VISIBLE
                binding.portraitListContainer.visibility = View.GONE
            } else {
                binding.discussionFullContainer.visibility = View.GONE
                binding.tabletListContainer.visibility = View.GONE
                binding.portraitListContainer.visibility = View.VISIBLE
            }
        } else {
            binding.discussionFullContainer.visibility = View.GONE
            binding.tabletListContainer.visibility = View.GONE
            binding.portraitListContainer.visibility = View.VISIBLE
        }

        // Runs last so that, after a rotation, the cards go into the recycler that has just become
        // visible.
        buildPageItems()
    }

    private fun loadAssignmentStatus() {
        // Does nothing when the lecture or its uid is null. The result comes back through the
        // assignment LiveData observed in onCreate.
        this.lectureViewModel.initializeAssignmentStatus(lecture?.uId ?: return)
    }

    /**
     * Switches between the fullscreen layout without toolbar and the regular layout.
     *
     * @param fullscreen
     */
    private fun setFullscreenLayout(fullscreen: Boolean) {
        val layoutParams: ViewGroup.LayoutParams
        val displayHeight: Int
        if (fullscreen) {
            // API 30 and later use the WindowInsetsController; older versions use the deprecated
            // systemUiVisibility flags to reach the same immersive state.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val controller = window.insetsController
                controller?.let {
                    // A swipe shows the bars briefly, and they hide again on their own.
                    it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                    it.hide(WindowInsets.Type.systemBars())
                }
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            }

            supportActionBar?.hide()
            // Hides the side list so the player gets the whole screen.
            binding.tabletListContainer.visibility = View.GONE

            // The player container fills the parent.
            layoutParams = binding.playerContainer.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }

            displayHeight = ViewGroup.LayoutParams.MATCH_PARENT

        } else {
            // Leaving fullscreen restores the container visibility for the device type and
            // orientation, and on tablets in landscape also reloads the discussion fragment.
            if (resources.getBoolean(R.bool.isTablet)) {
                if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    lecture?.let { addDiscussionFragment(it.uidLong) }
                    binding.discussionFullContainer.visibility = View.VISIBLE
                    binding.tabletListContainer.visibility = View.VISIBLE
                    binding.portraitListContainer.visibility = View.GONE
                } else {
                    binding.tabletListContainer.visibility = View.GONE
                    binding.discussionFullContainer.visibility = View.GONE
                    binding.portraitListContainer.visibility = View.VISIBLE
                }
            } else {
                binding.discussionFullContainer.visibility = View.GONE
                binding.tabletListContainer.visibility = View.GONE
                binding.portraitListContainer.visibility = View.VISIBLE
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Lets content draw behind the bars, the same effect as the LAYOUT_* flags set on
                // older versions.
                window.setDecorFitsSystemWindows(false)
                val controller = window.insetsController
                controller?.show(WindowInsets.Type.systemBars())
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }

            supportActionBar?.show()

            // The player container matches the parent width and wraps its content.
            layoutParams = binding.playerContainer.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            displayHeight = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // Change the height of the player container view.
        layoutParams.height = displayHeight
        binding.playerContainer.layoutParams = layoutParams
    }

    /**
     * Updates the icon of the Bookmark menu item.
     */
    private fun setBookmarkIcon(isBookmarked: Boolean) {
        // Returns nothing and changes nothing while the toolbar menu is not yet inflated.
        val bookmarkMenuItem = binding.toolbar.menu?.findItem(R.id.action_bookmark)
        bookmarkMenuItem?.setIcon(
            if (isBookmarked) {
                R.drawable.ic_baseline_bookmark_marked
            } else {
                R.drawable.ic_baseline_bookmark
            }
        )
    }

    /**
     * Called from every onResume. The remote fetch runs only when the lecture already has a
     * normalized title, while the lecture observer is registered whenever the uid extra exists.
     */
    internal fun updateTabsList() {
        intent.getStringExtra("arg_lecture_uid")?.let {
            lecture?.normalizedTitle?.let { videoTitle ->
                lectureViewModel
                    .getLectureData(this@VideoLectureActivity.applicationContext, it, videoTitle)// remote update
            }

            // local update
            lectureViewModel.lecture.observe(this, {
                // Replaces the lecture that was set by lectureWithSource, so later bindings use
                // whichever value arrived last.
                lecture = it
                buildPageItems()
            })
        }
    }

    override fun onLoginStateChanged(fullscreen: Boolean?) {
        // A null value counts as false.
        this.fullscreen = fullscreen == true

        // Lock to landscape while fullscreen.
        requestedOrientation = if (this.fullscreen) {
            // Fullscreen allows either landscape direction. Otherwise tablets may rotate freely
            // and phones are locked to portrait.
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            if (resources.getBoolean(R.bool.isTablet)) {
                ActivityInfo.SCREEN_ORIENTATION_USER
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        setFullscreenLayout(this.fullscreen)
    }

    /**
     * playlistSummary stays null until the parent course loads, and courseUid stays null until
     * loadParentCourse has run.
     */
    fun getPlaylistSummary(): Course? = this.playlistSummary
    fun getCourseUid(): String? = this.courseUid

    fun setPlaylist(playlist: Course?) {
        // Does not rebuild the cards itself; the parentCourse observer calls buildPageItems right
        // after it.
        this.playlistSummary = playlist
    }

    /**
     * Hide loading view.
     */
    fun hideLoadingView() {
        binding.progressView.root.visibility = View.GONE
    }

    /**
     * Show no Internet view.
     */
    fun showNoInternetFragment() {
        // Hides the loading view first, so it is gone even when the no-internet view is already
        // present.
        hideLoadingView()

        val tag = "VideoNoInternetBlankFragment"
        // A matching tag means the view is already shown, so a second call adds nothing.
        if (supportFragmentManager.findFragmentByTag(tag) != null) {
            return
        }

        // The fragment is added on top of the player rather than replacing it, so the player is
        // kept and can be resumed later.
        playerFragment?.pausePlayer()

        val fragment = NoInternetFragment()

        with(supportFragmentManager.beginTransaction()) {
            add(R.id.player_container, fragment, tag)

            commit()

            // Kept so that checkUnmeteredNetwork can remove this exact instance.
            notFoundFragment = fragment
        }
    }

    /**
     * Page overlay.
     */

    fun showPageOverlay(item: LecturePageItem) {
        // For items with id 0, 2 or 4, a logged-out user viewing an inaccessible lecture gets the
        // billing screen, each id with its own view state value, instead of the overlay.
        if (item.id == 0 || item.id == 2 || item.id == 4) {
            // Requires a loaded lecture. Cards exist only after buildPageItems has seen a non-null
            // lecture.
            if ((!userRepository.isLoggedIn && !lecture!!.isAccessible)) {
                // When checkPaymentOnHold returns true, nothing is opened.
                if (checkPaymentOnHold()) return

                val args = Bundle()
                when (item.id) {
                    0 -> {
                        args.putInt("free_trial_on_demand_view_state", 8)
                        mediator.openBilling(args)
                        return
                    }
                    2 -> {
                        args.putInt("free_trial_on_demand_view_state", 9)
                        mediator.openBilling(args)
                        return
                    }
                    4 -> {
                        args.putInt("free_trial_on_demand_view_state", 10)
                        mediator.openBilling(args)
                        return
                    }
                }
            }
        }

        // The flag is set before the transaction is built.
        overlayShowing = true

        // Determine which container to use based on orientation.
        val containerId = when (resources.configuration.orientation) {
            // Any orientation other than portrait, including undefined, uses the landscape
            // container.
            Configuration.ORIENTATION_PORTRAIT -> R.id.overlay_portrait_container
            else -> R.id.overlay_container
        }

        with(supportFragmentManager.beginTransaction()) {
            // Add animation for transition of page overlay views.
            setCustomAnimations(
                R.anim.enter_from_bottom,
                R.anim.exit_from_bottom,
                R.anim.enter_from_bottom,
                R.anim.exit_from_bottom
            )

            // If the fragment doesn't exist, it needs to be created.
            if (pageOverlayFragment == null) {
                // Only the first call passes the item and the 3D id as arguments. Later calls
                // update the existing fragment through showPage and setThreeDModel instead.
                val threeDModelContentId = lecture!!.threeDModel?.contentId
                pageOverlayFragment = VideoLectureOverlayFragment().apply {
                    // Add arguments and pass to the new overlay fragment.
                    arguments = Bundle(0).apply {
                        putSerializable("extra_lecture_page_item", item)
                        putString("threeDModel", threeDModelContentId)
                    }

                    // Tapping a playlist lecture attaches the current cast session, if there is
                    // one, to the player, then opens the course screen with the tapped lecture's
                    // uid and its parent course uid.
                    setPlaylistCallback(object : PlaylistFragment.OnLectureClickListener {
                        override fun onLectureClick(parentCourseUid: String, lecture: Lecture) {
                            CastContext.getSharedInstance(this@VideoLectureActivity).sessionManager.currentCastSession?.let { playerFragment?.attachCastSession(it) }
                            val bundle = Bundle().apply {
                                putString("arg_lecture_uid", lecture.uId)
                                putString("arg_course_uid", parentCourseUid)
                            }
                            mediator.openCourse(bundle)
                        }
                    })
                }
            }

            // If the fragment is already visible, just update the page.
            if (supportFragmentManager.findFragmentByTag(overlayFragmentTag) != null) {
                // The fragment is already attached, so it only switches page, refreshes the 3D id
                // and is shown again in case it was hidden.
                pageOverlayFragment?.showPage(item)
                pageOverlayFragment?.setThreeDModel(lecture!!.threeDModel?.contentId)
                show(pageOverlayFragment!!)
            } else {
                // Add the fragment to backstack.
                replace(containerId, pageOverlayFragment!!, overlayFragmentTag)
                addToBackStack(overlayFragmentTag)
            }

            // A single commit covers either path together with the slide animations.
            commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set the content view.
        binding = ActivityVideoLectureBinding.inflate(layoutInflater)
        // The binding must exist before loadLecture, because every observer writes to it.
        setContentView(binding.root);

        // Free rotation at the start; onLoginStateChanged narrows it later.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER

        loadLecture()

        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayShowTitleEnabled(true)

        // Keep the player container at a 16:9 ratio of its width.
        binding.playerContainer.post {
            val layoutParams = binding.playerContainer.layoutParams
            if (layoutParams != null) {
                layoutParams.height = binding.playerContainer.width * 9 / 16
            }
            binding.playerContainer.layoutParams = layoutParams
        }

        // Registered with this activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed. The home button goes through the same dispatcher.
        val callback = VideoLectureBackCallback(this)
        this.onBackPressedDispatcher.addCallback(
            this,
            callback
        )

        // A successful removal triggers a new assignment fetch through
        // updateAssignmentStatusEvent; a failure only shows a toast.
        this.lectureViewModel.selfAssignmentRemoved.observe(this, {
            if (it) {
                updateAssignmentStatusEvent(null)
            } else {
                Toast.makeText(this, R.string.assignment_remove_fail, Toast.LENGTH_LONG).show()
            }
        })

        // Each emission with an assignment creates a new status adapter. Without one, the
        // add-to-planner button is shown instead of the list.
        this.lectureViewModel.assignment.observe(this) { parent ->
            if (parent != null && parent.isHasAssignment) {
                binding.actionAddToPlanner.visibility = View.GONE
                binding.assignmentsRecycler.visibility = View.VISIBLE
                val adapter = AssignmentStatusAdapter(this)
                binding.assignmentsRecycler.adapter = adapter
                binding.assignmentsRecycler.layoutManager = LinearLayoutManager(this)
                adapter.showAssignment(parent, AssignmentType.LECTURE)
            } else {
                binding.actionAddToPlanner.visibility = View.VISIBLE
                binding.actionAddToPlanner.setOnClickListener(VideoClickListener(this, 1))
                binding.assignmentsRecycler.visibility = View.GONE
            }
        }

        this.lectureViewModel.bookmarked.observe(this) { bookmarked: Boolean ->
            setBookmarkIcon(
                bookmarked
            )
        }
        // Closes a loop: lectureAssignmentsAction leads to assignmentsActionDone, which calls
        // loadAssignmentStatus, which in turn updates the assignment observer above.
        this.lectureViewModel.assignmentsActionDone.observe(this) {
            loadAssignmentStatus()
        }

        // A null course leaves playlistSummary null, so the rebuilt list has no playlist card.
        this.lectureViewModel.parentCourse.observe(this) { course: Course? ->
            setPlaylist(course)
            buildPageItems()
        }

        // Receives the uid found by the local lookup in loadParentCourse and starts the remote
        // fetch; a null uid does nothing.
        this.lectureViewModel.parentCourseUid.observe(this) { uid: String? ->
            uid?.let { this.lectureViewModel.getRemoteParentCourse(it) }
        }
    }

    /**
     * Resolves the parent course uid for the current lecture and loads the
     * course summary used to populate the Playlist page.
     *
     * The uid comes from the intent extra or from the lecture's parent. If
     * neither has one, it is looked up locally through the view model; the
     * parentCourseUid observer set up in onCreate then triggers the remote fetch.
     */
    private fun loadParentCourse() {
        // Check if the caller sent the uid in an intent extra
        this.courseUid = intent.getStringExtra("arg_course_uid") ?: lecture?.parent?.uId

        // Runs on every lectureWithSource emission, so each emission repeats the remote course
        // fetch.
        val sentCourseUid = this.courseUid
        if (sentCourseUid != null) {
            this.lectureViewModel.getRemoteParentCourse(sentCourseUid)
            return
        }
        val lectureId = lecture?.uId ?: return
        this.lectureViewModel.getLocalParentCourseUid(lectureId)
    }

    /**
     * EventBus delivers this only while the activity is registered, that is between onResume and
     * onPause. It is also called directly with null, and the parameter is not read.
     */
    @Subscribe
    fun updateAssignmentStatusEvent(progress: MedicalCoursePlaceholder?) {
        lecture?.let { lecture ->
            this.lectureViewModel.lectureAssignmentsAction(lecture.uidLong)
        }
    }

    @Subscribe
    fun onOpenSelfAssignmentViewEvent(item: StudyPlanItem?) {
        // Offline devices only get a message dialog. Online, the planner dialog opens only if a
        // lecture is loaded.
        if (SelvivoApplication.instance.isConnected()) {
            lecture?.let { currentLecture ->
                val scope = "lecture"
                val fm = supportFragmentManager
                val plannerFragment = StudyPlannerFragment().apply {
                    // The assignment id falls back to 0 when there is no assignment or its id is
                    // not positive, so an id of 7 is passed as 7 while an id of -1 is passed as 0.
                    arguments = bundleOf(
                        "scope" to scope,
                        "arg_course_uid" to currentLecture.uidLong,
                        "dueDate" to (currentLecture.assignment?.dueDate),
                        "assignmentId" to (if (currentLecture.assignment != null && currentLecture.assignment!!.id > 0)
                            currentLecture.assignment!!.id else 0)
                    )
                }

                plannerFragment.show(fm, "tag")
            }
        } else {
            val message = getString(R.string.message_self_assign_task_when_online)
            uiMessages.showMessageDialog(this, message)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every path returns true, so all items, including ones not listed here, count as handled.
        when (item.itemId) {
            android.R.id.home -> {
                // Routes through the dispatcher so VideoLectureBackCallback handles the home
                // button exactly like system back.
                onBackPressedDispatcher.onBackPressed()
                return true
            }

            R.id.action_bookmark -> {
                // When checkPaymentOnHold returns true, the tap is consumed and nothing else
                // happens.
                if (checkPaymentOnHold()) return true
                if (userRepository.isLoggedIn) {
                    if (!SelvivoApplication.instance.isConnected()) {
                        AlertDialog.Builder(this)
                            .setTitle(getString(R.string.message_no_internet_connection))
                            .setMessage(getString(R.string.content_no_bookmarks_while_offline))
                            .setPositiveButton(
                                getString(R.string.response_ok),
                                VideoLectureDialogClickListener()
                            )
                            .show()
                        return true
                    }
                    // Requires a loaded lecture because of the !!; the bookmark is handed to the
                    // screen opened through the mediator.
                    mediator.openLecture(
                        bundleOf(
                            "bookmarkedItemId" to lecture!!.uidLong,
                            "scope" to "lectures"
                        )
                    )
                } else {
                    // Logged-out users get the billing screen, and the player is paused behind it.
                    mediator.openBilling(bundleOf("free_trial_on_demand_view_state" to 1))
                    playerFragment?.pausePlayer()
                }

                return true
            }

            R.id.action_report -> {
                // Playback pauses before the report screen opens; resultLauncher resumes it only
                // when the screen returns the resume flag.
                playerFragment?.pausePlayer()

                resultLauncher.launch(
                    Intent(this, ReportMistakeActivity::class.java)
                        .putExtra("type", "video")
                        .putExtra("arg_lecture_uid", lecture?.uidLong)
                        .putExtra("title", lecture?.title)
                        .putExtra(
                            "last_player_position",
                            playerFragment?.positionMs?.let {
                                // The position is sent in whole seconds, so 95,500 ms becomes 95;
                                // with no player the extra is null. This branch has no return and
                                // ends at the final return true.
                                TimeUnit.MILLISECONDS.toSeconds(it)
                            }
                        )
                )
            }

            R.id.action_share -> {
                with(ShareHelper(this)) {
                    setShareContent(lecture)
                    shareContent()
                }
                return true
            }

        }
        return true
    }

    @Subscribe
    fun onRemoveSelfAssignmentViewEvent(item: RemoveSelfAssignmentViewEvent) {
        if (SelvivoApplication.instance.isConnected()) {
            // Only requested online; the result arrives through the selfAssignmentRemoved
            // observer.
            this.lectureViewModel.removeSelfAssignment(item.eventId)
        } else {
            val message = getString(R.string.message_self_assign_task_when_online)
            uiMessages.showMessageDialog(this, message)
        }
    }

    override fun onResume() {
        super.onResume()

        intent.getStringExtra("arg_lecture_uid")?.let {
            // Bookmark state is fetched again on every resume, and the bookmarked observer updates
            // the icon.
            this.lectureViewModel.isLectureBookmarked(it)
        }

        // register eventbus
        EventBus.getDefault().register(this)

        // Also runs on every resume, so lecture data is refetched each time the screen comes back.
        updateTabsList()
    }

    override fun onPause() {
        // Unregistering here pairs with the register call in onResume; EventBus rejects a second
        // registration of the same subscriber, so the two calls must stay balanced.
        super.onPause()
        // unregister eventbus
        EventBus.getDefault().unregister(this)
    }

    /**
     * Android calls this only for configuration changes the activity declares it handles itself;
     * for any other change the activity is recreated instead.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val isTablet = resources.getBoolean(R.bool.isTablet);
        val isLandscape = (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);

        Log.d("VideoLectureActivity", "Orientation is : " + newConfig.orientation + " ; isLandsape = " + isLandscape)

        // The && binds tighter than ||, so a phone in landscape gets the fullscreen layout even
        // when the flag is false. A tablet gets it only when the flag is set.
        setFullscreenLayout(fullscreen || isLandscape && !isTablet)

        // Runs after setFullscreenLayout so its container visibility and rebuilt cards take effect
        // last.
        updateLayout(lecture)
    }

    /** The no-internet view's retry tap: checks the connection again and reloads. */
    fun reloadContent() {
        checkUnmeteredNetwork()
    }

    fun checkUnmeteredNetwork() {
        // check if we need to show no internet view
        if (!SelvivoApplication.instance.isConnected()) {
            // A null lecture makes this test false, so it falls through to removing the
            // no-internet view.
            if (lecture?.let { !it.isDownloaded } == true) {
                showNoInternetFragment()
                Toast.makeText(this, R.string.no_internet_connection, Toast.LENGTH_LONG).show()
                return
            }
        }

        // Removes the noInternetView from the video holder after reconnecting to the Internet.
        this.notFoundFragment?.let { it ->
            with(supportFragmentManager.beginTransaction()) {
                // The reference is kept after removal, so a later call tries to remove the same
                // instance again.
                remove(it)
                commit()
            }
        }

        // resume the player if it exists, otherwise load the lecture again
        playerFragment?.let {
            // With no player yet, loadLecture starts the whole load again, registering another
            // lectureWithSource observer.
            it.resumePlayer()
        } ?: kotlin.run {
            loadLecture()
        }
    }

    @Subscribe
    fun onConnectionChanged(event: ConnectionChangeReceiver.ConnectivityEvent) {
        // Disconnect events are ignored here; only a reconnect triggers the check.
        if (event.isConnected()) {
            checkUnmeteredNetwork()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.context_video_lecture, menu)

        // Kept for updateReportMenuItem. This method does not call it, so the report item keeps
        // its state from the menu resource until the next lecture emission.
        this.menu = menu

        menu.findItem(R.id.action_bookmark).isVisible = true
        // The share item is hidden by default.
        menu.findItem(R.id.action_share).isVisible = false

        return true
    }

}
