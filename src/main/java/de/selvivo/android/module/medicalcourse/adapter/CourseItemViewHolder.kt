/*
 * Renders one row of a course list: a course card, a lecture row with progress and
 * offline-download controls, or a placeholder for course types the app does not support. Each of
 * the three constructors stores one binding, and the bind methods write only through the binding
 * that was set, so the constructor used decides which bind call draws anything. bindCourse and
 * bindLecture read subscription state from AppPreferences and connectivity from
 * SelvivoApplication, then pick icons, subline text and progress by the media content type string,
 * and attach click listeners. The companion functions take the holder as a parameter to reach its
 * mediator and payment check; each one checks payment-on-hold, then access, then connectivity,
 * before starting an activity or routing through the mediator.
 */
package de.selvivo.android.module.medicalcourse.adapter

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CourseItemBinding
import app.ui.binding.LectureProgressItemBinding
import app.ui.binding.MultiLayoutBinding
import org.koin.java.KoinJavaComponent
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.core.download.DownloadState
import de.selvivo.android.app.modules.module_mediators.MediatorActions
import de.selvivo.android.app.presentation.billing.onhold.PaymentOnHoldActivity
import de.selvivo.android.app.presentation.learningpath.scorm.ScormModuleActivity
import de.selvivo.android.app.presentation.search.SwitchingClickListener
import de.selvivo.android.dao.model.courses.CourseType
import de.selvivo.android.hew.R
import de.selvivo.android.model.Course
import de.selvivo.android.model.Lecture
import de.selvivo.android.module.bookmarks.CancelOrDismissListener
import de.selvivo.android.module.bookmarks.selection.MultipleBookmarkSelectionListActivity
import androidx.core.os.bundleOf
import app.core2.AppPreferences
import org.koin.core.qualifier.named
import app.util.AppUtils
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

class CourseItemViewHolder : RecyclerView.ViewHolder {

    /**
     * Resolved from Koin when the holder is built; it supplies the subscription flag used by both
     * bind methods and the accessLevel string read by isPaymentOnHold.
     */
    private val subscriptionInfo = KoinJavaComponent.get<AppPreferences>(
        AppPreferences::class.java)
    /**
     * Mediator resolved with the "medicalwl" qualifier; the companion functions route billing, the
     * course quiz screen and the lecture screen through it.
     */
    private val moduleMediator = KoinJavaComponent.get<MediatorActions>(
        MediatorActions::class.java, named("medicalwl"))

    /**
     * Set only by the MultiLayoutBinding constructor; bindCourse reads it only for unsupported
     * course types.
     */
    private var itemBinding: MultiLayoutBinding? = null
    /**
     * Set only by the CourseItemBinding constructor; when it is null, bindCourse returns before
     * drawing any course content.
     */
    private var contentBinding: CourseItemBinding? = null
    /**
     * Set only by the lecture constructor; bindLecture writes through it, so a holder built
     * another way draws nothing there.
     */
    var lectureBinding: LectureProgressItemBinding? = null
    /**
     * Fallback course uid that openLecture uses when the lecture has no parent course.
     */
    private var courseUid: String? = null

    /**
     * Placeholder row for unsupported course types; its parent view gets the click listener, and
     * bindCourse later toggles whether that parent is clickable.
     */
    constructor(binding: MultiLayoutBinding) : super(binding.constraintLayout) {
        itemBinding = binding
        (binding.parent as ConstraintLayout).setOnClickListener(UnsupportedTypeClickListener())
    }

    constructor(binding: CourseItemBinding) : super(binding.root) {
        this.contentBinding = binding
    }

    /**
     * The course uid passed here is kept for openLecture, because a lecture may arrive without a
     * parent course.
     */
    constructor(binding: LectureProgressItemBinding, courseUid: String?) : super(binding.root) {
        lectureBinding = binding
        this.courseUid = courseUid
    }

    /**
     * A course counts as enabled when the device is online or the course has downloaded lectures;
     * offline with nothing downloaded gives enabled false, so the overlay shows and the row is not
     * clickable. Course must be non-null, since the double-bang throws otherwise.
     */
    fun bindCourse(course: Course?, context: Context, mediaContentType: String?) {
        val hasAccess = subscriptionInfo.hasFreeTrialOrSubscription()
        val isDownloaded = course!!.hasDownloadedLectures()

        val isOffline = SelvivoApplication.instance.isConnected().not()

        val enabled = !isOffline || isDownloaded

        // A null type is treated as supported and falls through to the normal card. For an
        // unsupported type only the placeholder is updated: its content is visible only while the
        // row is disabled, and its parent is clickable only while enabled.
        if (course.type != null && !CourseType.isSupportedType(course.type)) {
            itemBinding?.content?.visibility = if (enabled) GONE else View.VISIBLE
            itemBinding?.parent?.isClickable = enabled
            return
        }

        // Holders built from the lecture or placeholder bindings stop here, so the content setup
        // below always has a content binding.
        contentBinding ?: return

        // Start of content setup
        // Title
        contentBinding?.title?.text = course.title

        //Bookmark icon
        contentBinding?.bookmarkIconView?.apply {
            // The bookmark image is set first for every course; the SCORM branch below then
            // replaces it with the overflow-menu icon.
            visibility = View.VISIBLE
            setImageResource(if (course.isBookmarked)
                R.drawable.ic_baseline_bookmark_marked else
                R.drawable.ic_baseline_bookmark)
        }

        //download icon
        contentBinding?.downloadedIconView?.visibility =
            if (isDownloaded) View.VISIBLE else GONE

        //disabled overlay
        contentBinding?.disabledOverlayView?.visibility =
            if (enabled) GONE else View.VISIBLE

        // With a null content type only the title, bookmark and download icons, the overlay and
        // the main click are set; progress, subline and the bookmark action listener are left as
        // an earlier bind set them.
        if (mediaContentType != null) {
            when (mediaContentType) {
                "contentTypeVideo" -> {
                    //Scorm package courses get their own design
                    if (course.type != null && course.type == CourseType.SCORM_PACKAGE.value) {
                        //Set icon
                        contentBinding?.duration?.text = context.getString(R.string.label_interactive_module)
                        // SCORM packages show a fixed label and cube icon instead of a duration
                        // and have no tracked progress.
                        contentBinding?.iconImageView?.setImageResource(R.drawable.cube_outline)
                        //Reset progress
                        contentBinding?.linearProgressBar?.progress = 0
                        // The bar is disabled and reset to zero so a recycled row does not keep
                        // progress from another course.
                        contentBinding?.linearProgressBar?.isEnabled = false
                        //Assignment menu button
                        contentBinding?.bookmarkIconView?.visibility = View.VISIBLE
                        // The drawable is cleared before the menu icon is set, replacing the
                        // bookmark image set above.
                        contentBinding?.bookmarkIconView?.setImageDrawable(null)
                        contentBinding?.bookmarkIconView?.setImageResource(R.drawable.ic_more_vert_black_24dp)
                        // The button is dimmed when the course already has an assignment;
                        // showAssignmentMenu then opens no popup for it.
                        contentBinding?.bookmarkIconView?.alpha = if(course.isHasAssignment) 0.5f else 1.0f
                        // This listener is not replaced later, because the Actions block below
                        // skips SCORM packages.
                        contentBinding?.bookmarkIconView?.setOnClickListener{ showAssignmentMenu(this, context, hasAccess, course, it) }
                    } else {
                        contentBinding?.duration?.text = course.getFormattedSublineTextVideo(context)
                        contentBinding?.iconImageView?.setImageResource(R.drawable.ic_playlist_video_24px)
                        // Re-enables the bar, because a recycled holder may have been disabled by
                        // the SCORM branch.
                        contentBinding?.linearProgressBar?.isEnabled = true
                        // A course without progress data shows an empty bar rather than failing.
                        val progressSuccessful =
                            if (course.progress != null) course.progress.video.percent else 0
                        contentBinding?.linearProgressBar?.progress = progressSuccessful
                        contentBinding?.bookmarkIconView?.visibility = View.VISIBLE
                    }

                    contentBinding?.labelFreeBadge?.text = course.freeCountVideoFormatted
                    contentBinding?.labelFreeBadge?.visibility =
                        if (course.courseDetails.freeLecturesCount > 0) View.GONE else View.GONE
                }

                "contentTypeArticle" -> {
                    // Articles use review progress instead of video progress.
                    contentBinding?.duration?.text = course.getFormattedSublineTextArticles(context)
                    contentBinding?.iconImageView?.setImageResource(R.drawable.ic_playlist_article_24px)
                    val progressSuccessful =
                        if (course.progress != null) course.progress.reviews.percent else 0
                    contentBinding?.linearProgressBar?.progress = progressSuccessful

                    contentBinding?.labelFreeBadge?.text = course.freeCountArticlesFormatted
                    contentBinding?.labelFreeBadge?.visibility =
                        if (course.courseDetails.freeArticlesCount > 0) View.GONE else View.GONE
                }

                "contentTypeQuiz" -> {
                    contentBinding?.duration?.text = course.getFormattedSublineTextQuestions(context)
                    contentBinding?.iconImageView?.setImageResource(R.drawable.ic_quiz_circle_24px)

                    // Correct answers fill the primary bar and correct plus wrong fill the
                    // secondary one, so wrong answers appear as a band after the correct part: 40
                    // correct and 25 wrong gives progress 40 and secondary progress 65.
                    val progressSuccessful =
                        if (course.progress != null) course.progress.questions.percentCorrect else 0
                    val progressFailure =
                        if (course.progress != null) course.progress.questions.percentWrong else 0

                    contentBinding?.linearProgressBar?.progress = progressSuccessful
                    contentBinding?.linearProgressBar?.secondaryProgress =
                        (progressSuccessful + progressFailure)

                    contentBinding?.labelFreeBadge?.text = course.freeCountQuestionsFormatted
                    contentBinding?.labelFreeBadge?.visibility =
                        if (course.courseDetails.freeQuestionsCount > 0) View.GONE else View.GONE
                }
            }

            //Actions
            if (course.type != null && course.type != CourseType.SCORM_PACKAGE.value) {
                // Only courses whose type is non-null and not SCORM get the bookmark action here;
                // a course with a null type gets no new listener on the bookmark icon.
                contentBinding?.bookmarkIconView?.setOnClickListener(
                    MedicalCourseActionClickListener(this, context, hasAccess, course)
                )
            }
        }
        //Main click
        if (enabled) {
            // setOnClickListener also makes the view clickable, so the isClickable assignment
            // after it is what finally decides clickability; a disabled row keeps any earlier
            // listener but cannot be clicked.
            contentBinding?.content?.setOnClickListener(
                MedicalCourseLinkClickListener(course, context, mediaContentType, this)
            )
        }
        contentBinding?.content?.isClickable = enabled
    }

    /**
     * The hasAccess parameter and the subscription flag read inside are used separately: hasAccess
     * controls the bookmark icon, the download controls and row clickability, while the
     * subscription flag, together with the lecture's own accessibility, controls the lock icon and
     * the bookmark listener.
     */
    fun bindLecture(
        lecture: Lecture, context: Context,
        mediaContentType: String?, hasAccess: Boolean, percentComplete: Int, dialog: AlertDialog?
    ) {
        // Get customer access
        val isPaid = subscriptionInfo.hasFreeTrialOrSubscription()
        // The title and bookmark image are set for any content type; everything from the type
        // switch on runs only when a content type is given.
        lectureBinding?.title?.text = lecture.title

        // Configure bookmark icon
        lectureBinding?.bookmarkIcon?.visibility = if (hasAccess) View.GONE else View.VISIBLE
        lectureBinding?.bookmarkIcon?.setImageResource(
            if (lecture.isBookmarked) R.drawable.ic_baseline_bookmark_marked
            else R.drawable.ic_baseline_bookmark
        )

        //Item click
        lectureBinding?.content?.setOnClickListener(
            SwitchingClickListener(lecture, this, 1)
        )
        // Check access
        val hasAccessToItem = lecture.isAccessible || isPaid
        // Default text
        var freeCount: String? = context.getString(R.string.label_free_badge)
        //Checking required type
        if (mediaContentType != null) {

            // Only the video case has download controls, download progress and state icons; the
            // article and quiz cases set only subline, icon and progress.
            when (mediaContentType) {
                "contentTypeVideo" -> {
                    // Status icon
                    lectureBinding?.iconImageView?.setImageResource(
                        if (hasAccessToItem) R.drawable.ic_play_arrow_24px else R.drawable.ic_lock_24px
                    )

                    // Progress bar
                    val progressSuccess =
                        if (lecture.progress != null) lecture.progress.video.percent else 0
                    lectureBinding?.linearProgressBar?.progress = progressSuccess

                    //Free count
                    freeCount = context.getString(R.string.label_free_badge)

                    // Lecture duration comes from the lecture details and is formatted for the
                    // current locale by AppUtils.
                    val duration = lecture.details.lecturesDuration
                    lectureBinding?.duration?.text =
                        AppUtils.formatLocalizedDuration(context, duration)

                    //Download
                    val downloadState = lecture.downloadState
                    //Download controls for accessible items
                    if (hasAccess && hasAccessToItem) {
                        // Inside this block hasAccessToItem is already true, so the switch is
                        // always made visible here.
                        lectureBinding!!.offlineOnOff.visibility =
                            if (hasAccessToItem) View.VISIBLE else View.GONE
                        // While an open dialog is showing, the switch is left untouched. Otherwise
                        // the old listener is removed before setting isChecked, so the
                        // programmatic change does not fire a listener from an earlier bind; no
                        // new listener is attached in this method.
                        lectureBinding?.labelFreeBadge?.visibility = GONE
                        //Dialog not open
                        if (dialog == null || !dialog.isShowing) {
                            //Clean first listener
                            lectureBinding?.offlineOnOff?.setOnCheckedChangeListener(null)
                            //Set active switch state based in download state
                            lectureBinding?.offlineOnOff?.isChecked =
                                lecture.downloadState != DownloadState.NONE
                        }

                        //Set switch state based on connected to network or not
                        if (SelvivoApplication.instance.isConnected().not()) {
                            // Offline, the switch can be toggled only for completed downloads;
                            // online it is always enabled.
                            lectureBinding?.offlineOnOff?.isEnabled =
                                lecture.downloadState == DownloadState.COMPLETED
                        } else {
                            lectureBinding?.offlineOnOff?.isEnabled = true
                        }

                        // Visible or gone for lecture size text view
                        lectureBinding?.lectureSizeView?.visibility =
                            if (downloadState == DownloadState.NONE && hasAccessToItem)
                                // The size text is shown only before a download starts, i.e. when
                                // the state is NONE.
                                View.VISIBLE else GONE


                        //Count and set lecture size texts
                        var size = lecture.fileSize.toDouble() // in bytes
                        // Size is formatted in base-1024 units: for example 5,242,880 bytes gives
                        // log10 about 6.72, divided by log10(1024) about 3.01, which is 2.23 and
                        // truncates to 2; then 5,242,880 / 1024² = 5, giving "5 MB". 1,536 bytes
                        // gives "1.5 KB".
                        val lectureFileSize: String
                        if (size > 0) { // Lecture size greater than 0

                            val units = arrayOf("B", "KB", "MB", "GB", "TB")
                            // digitGroups is the whole-number base-1024 logarithm, used both as
                            // the divisor exponent and as the unit index.
                            val digitGroups = (log10(size) / log10(1024.0)).toInt()

                            // The pattern keeps at most one decimal place and groups thousands.
                            val x = DecimalFormat("#,##0.#").format(
                                    size / 1024.0.pow(digitGroups.toDouble())
                                ) + " " + units[digitGroups]

                            lectureFileSize = x // Setting lecture size string
                        } else {
                            // A size of zero or less yields the "0" marker, and the check below
                            // then leaves the size view's text unchanged.
                            lectureFileSize = "0"
                        }
                        // Setting lecture size, if available
                        if (lectureFileSize != "0" && lectureBinding?.lectureSizeView != null) {
                            lectureBinding?.lectureSizeView?.text = lectureFileSize
                        }
                    } else {
                        //Hide download controls
                        lectureBinding?.lectureSizeView?.visibility = GONE
                        // Without access, both the size text and the switch are hidden.
                        lectureBinding?.offlineOnOff?.visibility = GONE
                    }

                    // PAUSED counts as downloading here, so a paused lecture still shows the
                    // progress text.
                    val preparingForDownload = lecture.downloadState == DownloadState.PREPARING
                    val isDownloading =
                        (lecture.downloadState == DownloadState.DOWNLOADING
                            || lecture.downloadState == DownloadState.PAUSED)
                    // percentComplete is shown only when it is between 0 and 100 and the state is
                    // downloading or paused; -1 marks that no progress value has arrived.
                    val isValidInfo = (percentComplete >= 0 && percentComplete < 101 && isDownloading)
                    if (preparingForDownload || isDownloading) {
                        //Show download info progress layout if download has started
                        if (isValidInfo) {
                            lectureBinding?.progressView?.text = "$percentComplete%"
                        }

                        // The progress views are switched on only if the bar is currently hidden,
                        // so visibility is not reset on every bind.
                        if ((lectureBinding?.downloadProgressbar?.visibility == GONE)) {
                            lectureBinding?.progressView?.visibility = View.VISIBLE
                            lectureBinding?.downloadProgressbar?.visibility = View.VISIBLE
                        }
                    } else {
                        //Hide download progress
                        lectureBinding?.progressView?.visibility = GONE
                        // Hides both progress views for NONE, COMPLETED or any other state that is
                        // neither preparing nor downloading.
                        lectureBinding?.downloadProgressbar?.visibility = View.GONE
                    }

                    //Set label download paused visible or not
                    if (!preparingForDownload) {
                        // A paused download hides the bar shown above but keeps the percent text;
                        // when no percentage has arrived yet, the text becomes "0%".
                        if (lecture.downloadState === DownloadState.PAUSED) {
                            lectureBinding?.downloadPaused?.visibility = View.VISIBLE //Set download paused label visible
                            lectureBinding?.downloadProgressbar?.visibility = View.GONE

                            //Set progress text (percent) only if this text it is default
                            if (percentComplete == -1) lectureBinding?.progressView?.text =
                                "0%"
                        } else {
                            lectureBinding?.downloadPaused?.visibility = View.GONE //Set download paused label gone
                        }
                    }

                    //Set download state icons
                    lectureBinding?.downloadedIconView?.visibility =
                        if (downloadState === DownloadState.COMPLETED) View.VISIBLE else View.GONE
                    // The queue icon shows for every state except COMPLETED, NONE and DOWNLOADING,
                    // which includes PREPARING and PAUSED.
                    lectureBinding?.inQueueView?.visibility =
                        if (downloadState !== DownloadState.COMPLETED && downloadState !== DownloadState.NONE
                            && downloadState !== DownloadState.DOWNLOADING) View.VISIBLE else View.GONE
                } // Type video

                "contentTypeArticle" -> {
                    lectureBinding?.duration?.text =
                        lecture.getFormattedSublineTextArticles(context)
                    // Article rows use the same icon as article courses and show review progress.
                    lectureBinding?.iconImageView?.setImageResource(R.drawable.ic_playlist_article_24px)

                    //Progress bar
                    val progressSuccess =
                        if (lecture.progress != null) lecture.progress.reviews.percent else 0
                    lectureBinding?.linearProgressBar?.progress = progressSuccess

                    //Free count
                    freeCount = context.getString(R.string.label_free_badge)
                    lecture.details.freeArticlesCount
                }

                "contentTypeQuiz" -> {
                    lectureBinding?.duration?.text =
                        lecture.getFormattedSublineTextQuestions(context)
                    lectureBinding?.iconImageView?.setImageResource(R.drawable.ic_quiz_circle_24px)

                    //Progress bar
                    val progressSuccess =
                        if (lecture.progress != null) lecture.progress.questions.percentCorrect else 0
                    val progressFailure =
                        if (lecture.progress != null) lecture.progress.questions.percentWrong else 0
                    // Same split as for quiz courses: correct answers first, then correct plus
                    // wrong on the secondary bar.
                    lectureBinding?.linearProgressBar?.progress = progressSuccess
                    lectureBinding?.linearProgressBar?.secondaryProgress =
                        progressSuccess + progressFailure

                    //Free count
                    freeCount = context.getString(R.string.label_free_badge)
                    lecture.details.freeQuestionsCount
                }
            }

            //Set free badge label
            lectureBinding?.labelFreeBadge?.text = freeCount
            // The badge text is updated, but the view is hidden for every content type.
            lectureBinding?.labelFreeBadge?.visibility = GONE


            //Disable item when offline and not downloaded
            val isDisabled = SelvivoApplication.instance.isConnected().not() &&
                    lecture.downloadState !== DownloadState.COMPLETED
            // The row is disabled when offline and the lecture is not fully downloaded, so paused
            // or queued lectures are disabled too.
            lectureBinding?.disabledOverlayView?.visibility = if (isDisabled) View.VISIBLE else GONE
            // The content is clickable only when the hasAccess parameter is false and the row is
            // not disabled.
            lectureBinding?.content?.isClickable = !hasAccess && isDisabled.not()

            //Set lecture bookmark action
            lectureBinding?.bookmarkIcon?.setOnClickListener(
                MedicalCourseToggleClickListener(this, context, isPaid, lecture)
            )
        }
    }

    /**
     * Has a side effect: when the access level equals "premium_active_past_due", it starts
     * PaymentOnHoldActivity and returns true, and every companion caller then stops.
     */
    private fun isPaymentOnHold(context: Context): Boolean {
        val isOnHold = TextUtils.equals(
            subscriptionInfo.accessLevel,
            "premium_active_past_due"
        ) // Check subscription status
        if (isOnHold) { // Switch to PaymentOnHold UI
            context.startActivity(Intent(context, PaymentOnHoldActivity::class.java))
        }
        return isOnHold
    }

    companion object {
        const val defaultIndex = 0

        /**
         * Checks run in a fixed order: payment on hold stops everything; without access, billing
         * opens; offline, an alert is shown; only when online with access is the assignment menu
         * offered.
         */
        internal fun showAssignmentMenu(adapter: CourseItemViewHolder, context: Context, hasAccess: Boolean,
                                        course: Course?, v: View?, ) {
            if (adapter.isPaymentOnHold(context)) return
            if (hasAccess.not()) { // Show alternative billing tab
                // The billing screen receives the view-state value 1 under this key.
                val data = bundleOf("free_trial_on_demand_view_state" to 1)
                adapter.moduleMediator.openBilling(data)
            } else {
                // Offline, no menu opens; instead an alert with one confirm button is shown.
                if (SelvivoApplication.instance.isConnected().not()) {
                    //no internet
                    val alertDialog = AlertDialog.Builder(context)

                    alertDialog.setTitle(context.getString(R.string.message_no_internet_connection))
                    alertDialog.setMessage(context.getString(R.string.content_no_bookmarks_while_offline))
                    alertDialog.setPositiveButton(context.getString(R.string.response_ok),
                        CancelOrDismissListener(1))
                    alertDialog.show()
                } else {
                    // The popup opens only for courses without an assignment, and it needs a
                    // non-null anchor view, since the double-bang throws on null.
                    if(course!!.isHasAssignment.not()) {
                        val popup = PopupMenu(context, v!!)
                        // StudyPlannerMenuListener handles the item chosen from the menu inflated
                        // on the next line.
                        popup.setOnMenuItemClickListener(StudyPlannerMenuListener(context, course))
                        (popup).inflate(R.menu.context_add_assignment)
                        popup.show()
                    }
                }
            }
        }
        /**
         * Follows the same checks as showAssignmentMenu, but when online with access it opens the
         * multi-bookmark selection screen for this course.
         */
        @JvmStatic
        fun openCourseBookmarks(adapter: CourseItemViewHolder, context: Context, hasAccess: Boolean,
                                         course: Course?) {
            if (adapter.isPaymentOnHold(context)) return  //Billing problem
            if (hasAccess.not()) { // Show alternative billing tab
                val data = bundleOf("free_trial_on_demand_view_state" to 1)
                adapter.moduleMediator.openBilling(data)
            } else {
                if (SelvivoApplication.instance.isConnected().not()) {
                    //no internet
                    val alertDialog = AlertDialog.Builder(context)
                    alertDialog.setTitle(context.getString(R.string.message_no_internet_connection))
                    alertDialog.setMessage(context.getString(R.string.content_no_bookmarks_while_offline))
                    alertDialog.setPositiveButton(context.getString(R.string.response_ok),
                        CancelOrDismissListener(1))
                    alertDialog.show()
                } else { //Normal access
                    val i = Intent(context, MultipleBookmarkSelectionListActivity::class.java)
                    val data = Bundle()
                    // The long uid is converted with toInt, which keeps only its low 32 bits; the
                    // "courses" scope tells the selection screen what kind of item is bookmarked.
                    data.putInt("bookmarkedItemId", (course!!.uidLong).toInt())
                    data.putString("scope", "courses")
                    i.putExtras(data)
                    context.startActivity(i)
                }
            }
        }

        /**
         * SCORM packages open ScormModuleActivity with a URL built from the course uid; every
         * other course goes through the mediator's openQuiz with the uid, the title and a starting
         * tab.
         */
        @JvmStatic
        fun openCourse(course: Course, context: Context, viewType: String?, adapter: CourseItemViewHolder) {
            val data = Bundle()
            if (course.type != null && course.type == CourseType.SCORM_PACKAGE.value) {
                data.putString("PARAM_SCORM_MODULE_URL", course.uId.let { ScormModuleActivity.ScormUrlBuilder.buildCourseUrl(it) })
                val intent = Intent(context, ScormModuleActivity::class.java)
                intent.putExtras(data)
                context.startActivity(intent)
            } else {
                data.putString("arg_course_uid", course.uId)
                data.putString("title", course.title)

                // Tab mapping: video 0, quiz 1, article 2; a null or unknown view type keeps the
                // default 0.
                var currentTab = 0
                when (viewType) {
                    "contentTypeVideo" -> {
                        currentTab = 0
                    }

                    "contentTypeArticle" -> {
                        currentTab = 2
                    }

                    "contentTypeQuiz" -> {
                        currentTab = 1
                    }
                }

                data.putInt("tab", currentTab)
                //Open available quiz screen with course data and page
                adapter.moduleMediator.openQuiz(data)
            }
        }

        /**
         * Prefers the parent course uid and falls back to the holder's stored courseUid; when both
         * are null, the bundle has no course key.
         */
        @JvmStatic
        fun openLecture(lecture: Lecture, adapter: CourseItemViewHolder) {
            val data = Bundle()
            data.putString("arg_lecture_uid", lecture.uId)

            var cUid: String? = null

            if (lecture.parent != null) {
                cUid = lecture.parent!!.uId
                data.putString("arg_course_uid", cUid)
            } else {
                cUid = adapter.courseUid
                if (cUid != null) { //Not NULL
                    data.putString("arg_course_uid", cUid)
                }
            }

            //Title
            data.putString("title", lecture.title)

            //Open available lecture video screen
            adapter.moduleMediator.openSettings(data)
        }

        /**
         * Same checks as openCourseBookmarks, applied to a lecture, and opens the selection screen
         * with the "lectures" scope.
         */
        @JvmStatic
        fun openLectureBookmarks(adapter: CourseItemViewHolder, context: Context, hasAccess: Boolean,
                                          lecture: Lecture) {
            if (adapter.isPaymentOnHold(context)) return  //Billing problem
            if (hasAccess.not()) { //show alternative billing tab
                val data = bundleOf("free_trial_on_demand_view_state" to 1)
                adapter.moduleMediator.openBilling(data)
            } else {
                if (SelvivoApplication.instance.isConnected().not()) {
                    //no internet
                    val alertDialog = AlertDialog.Builder(context)

                    alertDialog.setTitle(context.getString(R.string.message_no_internet_connection))
                    alertDialog.setMessage(context.getString(R.string.content_no_bookmarks_while_offline))
                    alertDialog.setPositiveButton(context.getString(R.string.response_ok),
                        CancelOrDismissListener(1))
                    alertDialog.show()
                } else {
                    val i = Intent(context, MultipleBookmarkSelectionListActivity::class.java)
                    val data = Bundle()
                    // The lecture's long uid is converted with toInt, the same as for courses.
                    data.putInt("bookmarkedItemId", (lecture.uidLong).toInt())
                    data.putString("scope", "lectures")
                    i.putExtras(data)
                    context.startActivity(i)
                }
            }
        }
    }
}
