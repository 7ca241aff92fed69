/*
 * Drives the home screen's vertical list of cards. Each card is an integer id kept in cards, and
 * that id is also the RecyclerView view type: onCreateViewHolder picks the binding for it, and
 * onBindViewHolder fills that binding from the data field that belongs to the id. Data arrives
 * through the public setters, which store the value and then call refreshCard or their own add,
 * update or remove logic, so the card appears, rebinds or disappears. Click handlers route to tabs
 * of the host BottomTabBaseActivity, to activities, or to the module mediator. The question of the
 * day lives in the companion object and is shared by every adapter instance.
 */
package de.selvivo.android.module.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.greenrobot.eventbus.EventBus
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import app.ui.binding.ItemAssignmentsCardBinding
import app.ui.binding.ItemBookmarksCardBinding
import app.ui.binding.ItemContinueLecturesCardBinding
import app.ui.binding.CurriculumCardBinding as ItemCurriculumCardBinding
import app.ui.binding.DownloadLecturesCardBinding as ItemDownloadLecturesCardBinding
import app.ui.binding.QbankCardBinding as ItemQbankCardBinding
import app.ui.binding.QbankPartialScoringCardBinding as ItemQbankPartialScoringCardBinding
import app.ui.binding.QuestionOfTheDayCardBinding as ItemQuestionOfTheDayCardBinding
import app.ui.binding.RecommendedLecturesCardBinding as ItemRecommenedLecturesCardBinding
import app.ui.binding.ResourcesCardBinding as ItemResourcesCardBinding
import app.ui.binding.PeldaToCardBinding as ItemStackedSpacedRepetitionCardBinding
import app.ui.binding.SubscribeCardBinding as ItemSubscribeCardBinding
import app.ui.binding.WelcomeCardBinding as ItemWelcomeCardBinding
import app.ui.binding.ScoreBaseBinding as PartialScoringChartBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.modules.module_mediators.MediatorActions as ModuleMediator
import de.selvivo.android.app.presentation.billing.benefits.UserEligibilityType
import de.selvivo.android.app.presentation.home.DownloadsActivity
import de.selvivo.android.app.presentation.home.notes.NotesActivity
import de.selvivo.android.dao.model.assignments.AssignmentsResponse
import de.selvivo.android.dao.model.assignments.MetaDatas
import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.hew.R
import de.selvivo.android.model.Bookmark
import de.selvivo.android.model.Lecture
import de.selvivo.android.model.User
import de.selvivo.android.module.bookmarks.BookmarksActivity
import de.selvivo.android.module.bookmarks.adapter.BookmarkAdapter as BookmarksAdapter
import de.selvivo.android.module.medicalcourse.adapter.LectureAdapter as LecturesAdapter
import de.selvivo.android.module.qbank.QOTDWebviewActivity
import de.selvivo.android.module.qbank.QbankActivity
import de.selvivo.android.module.qbank.model.CategoryLinks
import de.selvivo.android.module.structure.curriculumpicker.CurriculumPickerCourseFragment
import de.selvivo.android.ui.BottomTabBaseActivity
import events.DownloadsUpdatedEvent
import app.core2.AnalyticsTracker as QbankProvider
import app.core2.AppPreferences as UserManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent
import de.selvivo.android.app.core.data.home.qbank.QbankPerformance
import app.peldato.PeldaToCard as PeldaToData
import app.util.getCurrentDateString
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap

/**
 * Adapter that combines homescreen components as cards to display them in the recyclerView
 */
internal class HomeCardsAdapter(private val activity: FragmentActivity, swipeRefreshLayout: SwipeRefreshLayout?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {
    /**
     * Card ids in display order; each IntSortKey's value is returned by getItemViewType, so every
     * id stored here must have a branch in onCreateViewHolder. Insertions re-sort the list with
     * Collections.sort, so a card's position follows IntSortKey's ordering, not the order in which
     * cards were added.
     */
    private val cards: ArrayList<IntSortKey> = ArrayList()

    /**
     * Resolved lazily through Koin on first use; it supplies the QOTD answered state, subscription
     * eligibility, the selected mission title and the welcome-card dismissal.
     */
    private val userManager by inject<UserManager>()

    /**
     * Unlike the by-inject fields, this is resolved eagerly when the adapter is constructed, using
     * the named qualifier "medicalwl"; it opens lectures, billing and the profile screen.
     */
    private val moduleMediator: ModuleMediator = KoinJavaComponent.get(ModuleMediator::class.java, named("medicalwl"))

    /**
     * Lazily injected; used only to log the question-of-the-day open event in openQbankQuestion.
     */
    private val qbankProvider by inject<QbankProvider>()

    /**
     * Data behind the cards, written by the setters and read in onBindViewHolder; null means
     * nothing has arrived yet, and the bind branches then skip the card's content or show an empty
     * state. clearCards does not reset these fields.
     */
    private var downloadedLectures: List<Lecture>? = null
    private var continueLectures: List<Item>? = null
    /**
     * Read by card ids 6 and 7. setCurriculumItems and setCurriculumMetaData both overwrite it, so
     * the last caller decides what both curriculum cards show.
     */
    private var curriculumItems: List<Item>? = null
    private var assignmentsResponse: AssignmentsResponse? = null
    private var peldaToData: PeldaToData? = null
    private var qbankPerformance: QbankPerformance? = null
    private var metaDatas: MetaDatas? = null
    private var bookmarks: List<Bookmark>? = null

    /**
     * Records which nested RecyclerViews already carry a listener, so a rebind does not add a
     * second one; the keys are held weakly.
     */
    private val scrollListeners = WeakHashMap<RecyclerView, SwipeRefreshScrollListener>()

    /**
     * When this is null the scroll listeners change nothing. SwipeRefreshScrollListener reads it
     * directly through its adapter reference.
     */
    private val swipeRefreshLayout: SwipeRefreshLayout?

    init {
        this.swipeRefreshLayout = swipeRefreshLayout
    }

    /**
     * Maps each card id to its layout binding. Ids 6 and 7 share the curriculum card layout and
     * are told apart only in onBindViewHolder. An id with no branch yields a null binding and the
     * final !! throws, so a new card id needs a branch here and another in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = when (viewType) {
            3 -> ItemAssignmentsCardBinding.inflate(LayoutInflater.from(parent.context), parent)
            2 -> ItemQuestionOfTheDayCardBinding.inflate(LayoutInflater.from(parent.context), parent)
            7 -> ItemCurriculumCardBinding.inflate(LayoutInflater.from(parent.context), parent)
            6 -> ItemCurriculumCardBinding.inflate(LayoutInflater.from(parent.context), parent)
            8 -> ItemContinueLecturesCardBinding.inflate(LayoutInflater.from(parent.context), parent)
            5 -> ItemDownloadLecturesCardBinding.inflate(LayoutInflater.from(parent.context), parent)
            // This card is inflated explicitly with attachToRoot false and then bound, instead of
            // going through the generated inflate helper that the other branches use.
            4 -> ItemStackedSpacedRepetitionCardBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_stacked_spaced_repetition_card, parent, false))
            12 -> ItemBookmarksCardBinding.inflate(LayoutInflater.from(parent.context), parent)
            9 -> ItemQbankCardBinding.inflate(LayoutInflater.from(parent.context), parent)
            10 -> ItemQbankPartialScoringCardBinding.inflate(LayoutInflater.from(parent.context), parent)
            14 -> ItemSubscribeCardBinding.inflate(LayoutInflater.from(parent.context), parent)
            15 -> ItemRecommenedLecturesCardBinding.inflate(LayoutInflater.from(parent.context), parent)
            1 -> ItemWelcomeCardBinding.inflate(LayoutInflater.from(parent.context), parent)
            13 -> ItemResourcesCardBinding.inflate(LayoutInflater.from(parent.context), parent)
            else -> null
        }

        // The binding is stored on the holder so that onBindViewHolder can cast it back to the
        // concrete type matching the view type.
        val holder = binding?.let { ArticleViewHolder(it.root) }
        if (holder != null) holder.binding = binding
        return holder!!
    }

    /**
     * Each bind reads the current user from the application singleton and rebuilds the card from
     * the adapter's fields, creating fresh inner adapters and click listeners. Because of this,
     * notifyItemChanged on a card's index is enough to show new data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as ArticleViewHolder
        val binding = holder.binding
        val currentUser = SelvivoApplication.instance.getCurrentUser()
        val context = activity

        when (holder.itemViewType) {
            // welcome card
            1 -> {
                val welcomeBinding = binding as ItemWelcomeCardBinding
                welcomeBinding.closeButton.setOnClickListener { dismissWelcomeCard(currentUser) }
            }
            // question of the day
            2 -> {

                // The red badge shows only for a signed-in user who has not answered the question
                // for the date from getCurrentDateString; with no signed-in user it is always
                // hidden.
                if (currentUser != null &&
                    !userManager.isQotdAnsweredOn(currentUser.getUId(), getCurrentDateString())
                ) {
                    (binding as ItemQuestionOfTheDayCardBinding).redBadgeText.visibility =
                        View.VISIBLE
                } else {
                    (binding as ItemQuestionOfTheDayCardBinding).redBadgeText.visibility =
                        View.GONE
                }

                val questionMetaBinding = binding as ItemQuestionOfTheDayCardBinding
                // Read from the companion object, so a value set through any adapter instance
                // appears here; a null question leaves the text empty.
                val question = questionOfTheDay
                questionMetaBinding.questionOfTheDayText.text = if (question != null) question.getContent() else ""
                questionMetaBinding.questionOfTheDayMoreButton.setOnClickListener { openQuestionBank() }
                questionMetaBinding.questionOfTheDayOpenButton.setOnClickListener { openQbankQuestion() }
            }
            // assignments
            3 -> if (assignmentsResponse != null) {
                // The items are non-null and non-empty here because setAssignments stores only
                // responses that pass that check; the 3 and false are passed to AssignmentsAdapter
                // as they stand.
                val assignmentAdapter = AssignmentsAdapter(activity, assignmentsResponse!!.getItems()!!, 3, false)
                val assignmentBinding = binding as ItemAssignmentsCardBinding
                assignmentBinding.itemsRecycler.setAdapter(assignmentAdapter)
                assignmentBinding.itemsRecycler.setLayoutManager(LinearLayoutManager(context))
                assignmentBinding.showMoreButton.setOnClickListener { openAssignmentsTab() }
                // The subtitle joins the assignment count and the self-assignment count; see
                // formatAssignmentsSubtitle.
                val formattedSubtitle = CardFormatter.formatAssignmentsSubtitle(assignmentsResponse!!, activity)
                assignmentBinding.headerSubtitle.text = formattedSubtitle
                attachScrollListener(assignmentBinding.itemsRecycler)
            }
            // downloaded lectures
            5 -> if (downloadedLectures != null && !downloadedLectures!!.isEmpty()) {
                val downloadBinding = binding as ItemDownloadLecturesCardBinding
                downloadBinding.itemsRecycler.visibility = View.VISIBLE
                Log.d("http", "downloadedLectures:" + downloadedLectures?.size)

                // only the last three downloads are shown on the card
                val countDownloadCard =
                    if (downloadedLectures?.size!! <= 3) downloadedLectures else downloadedLectures?.subList(
                        downloadedLectures!!.size - 3, downloadedLectures?.size!!
                    )
                // How the slice above works: with 5 downloads, subList(2, 5) keeps the items at
                // indexes 2, 3 and 4; with 2 downloads the whole list is used.
                val downloadsAdapter = LecturesAdapter(0, context, null)
                if (countDownloadCard != null && !countDownloadCard.isEmpty()) {
                    downloadsAdapter.setLectures(countDownloadCard)
                }

                downloadBinding.itemsRecycler.setLayoutManager(LinearLayoutManager(context))
                downloadBinding.itemsRecycler.setAdapter(downloadsAdapter)
                attachScrollListener(downloadBinding.itemsRecycler)

                downloadBinding.browseButton.setOnClickListener { openDownloads() }
                // The pluralised count covers every downloaded lecture, for example 5, even though
                // at most three rows are listed.
                downloadBinding.subtitle.text = String.format(Locale.US, String.format(
                    Locale.US, context.resources.getQuantityString(R.plurals.number_of_lectures, downloadedLectures!!.size, downloadedLectures!!.size)), *arrayOfNulls<Any>(0))


                // A DownloadsUpdatedEvent is posted on the default EventBus every time this card
                // is bound, not only when the download list changes.
                EventBus.getDefault().post(DownloadsUpdatedEvent())
            }
            // curriculum content card
            6 -> if (curriculumItems != null) {
                // CurriculumContentCardAdapter reports its row limit through getMaxItems. The
                // arrow below is shown only when there are more items than that limit, so 5 items
                // with a limit of 3 make it visible. ShowMoreClickListener receives both the
                // adapter and the holder.
                val adapter = CurriculumContentCardAdapter(context, curriculumItems!!, 6)
                val cardBinding = binding as ItemCurriculumCardBinding
                cardBinding.itemsRecycler.setAdapter(adapter)
                cardBinding.itemsRecycler.setLayoutManager(LinearLayoutManager(context))
                cardBinding.itemsRecycler.setVisibility(View.VISIBLE)
                cardBinding.curriculumBrowseButton.setOnClickListener { openMedicalTab() }
                cardBinding.settingsIcon.setOnClickListener { openNotes() }
                cardBinding.headerSubtitle.setText(userManager.selectedMissionMainTitle)
                val showMoreBtnVisibility =
                    if (curriculumItems!!.size <= (adapter.getMaxItems()!!)) View.GONE else View.VISIBLE
                val showMoreButton = cardBinding.arrowDownIcon
                showMoreButton.visibility = showMoreBtnVisibility
                showMoreButton.setOnClickListener(ShowMoreClickListener(adapter, holder))
                attachScrollListener(cardBinding.itemsRecycler)
            }
            // curriculum content list
            7 -> if (curriculumItems != null) {
                // Shows at most the first six curriculum items. With 4 items, subList(0, 4) copies
                // all of them; with 10 items, indexes 0 to 5 are copied. Copying into a new
                // ArrayList detaches the adapter's list from the stored list's subList view.
                val curriculumCardItems: ArrayList<Item> = ArrayList()

                val sublistSize = 6

                curriculumCardItems.addAll(
                    if (curriculumItems!!.size < sublistSize) curriculumItems!!.subList(
                        0,
                        curriculumItems!!.size
                    ) else curriculumItems!!.subList(0, sublistSize)
                )

                val curriculumAdapter = LibraryContentCardAdapter(activity, curriculumCardItems, moduleMediator)
                val listBinding = binding as ItemCurriculumCardBinding
                listBinding.itemsRecycler.setAdapter(curriculumAdapter)
                listBinding.itemsRecycler.setLayoutManager(LinearLayoutManager(context))
                listBinding.itemsRecycler.setVisibility(View.VISIBLE)
                // Card 7 reuses the curriculum layout, so it replaces the header title and the
                // button label and hides the settings and arrow icons that card 6 relies on.
                listBinding.headerTitle.setText(R.string.title_medical_career)
                listBinding.curriculumBrowseButton.setText(R.string.label_browse_library)
                listBinding.curriculumBrowseButton.setOnClickListener { openMedicalTab() }
                listBinding.settingsIcon.setVisibility(View.GONE)
                listBinding.arrowDownIcon.setVisibility(View.GONE)
                // The subtitle is the catalog title, followed by " - " and the category title when
                // a category is present. Catalog A with category B gives "A - B"; a category alone
                // gives a subtitle starting with " - ". Without meta data the subtitle text is
                // left untouched.
                var title: String? = ""
                if (metaDatas != null) {
                    if (metaDatas!!.getCatalog() != null) {
                        title = metaDatas?.getCatalog()?.getTitle()
                    }
                    if (metaDatas?.getCategory() != null) {
                        title = title + " - " + metaDatas?.getCategory()?.getTitle()
                    }
                    listBinding.headerSubtitle.text = title
                }
                attachScrollListener(listBinding.itemsRecycler)
            }
            // spaced repetition
            4 -> {
                // The three buttons are wired on every bind. The counts are written only when
                // PeldaTo data exists; otherwise the text views keep their layout content.
                val spacedContainerBinding = binding as ItemStackedSpacedRepetitionCardBinding
                spacedContainerBinding.browseButton.setOnClickListener { openMedicalTab() }
                spacedContainerBinding.reviewDueButton.setOnClickListener { openCovidResources() }
                spacedContainerBinding.searchButton.setOnClickListener { openSearchTab() }
                if (peldaToData != null) {
                    spacedContainerBinding.questionsForTodayText.text = peldaToData?.questionsForToday.toString()
                    spacedContainerBinding.overdueText.text = peldaToData?.overdue.toString()
                    spacedContainerBinding.dueText.text = peldaToData?.due.toString()
                    // The questions layout is switched to wrap its content only once data is
                    // present.
                    spacedContainerBinding.questionsLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            // continue watching
            8 -> {
                // The inner list is set only when continueLectures is non-null, while the browse
                // button depends on the list being non-empty. When it is non-empty, the button
                // resumes the first lecture of the list; otherwise the button is hidden.
                if (continueLectures != null) {
                    val continueAdapter = LectureListAdapter(activity, continueLectures!!, moduleMediator)
                    val continueBinding = binding as ItemContinueLecturesCardBinding
                    continueBinding.itemsRecycler.setLayoutManager(LinearLayoutManager(context))
                    continueBinding.itemsRecycler.setAdapter(continueAdapter)
                }
                if (!continueLectures.isNullOrEmpty()) {
                    val continueBtn = (binding as ItemContinueLecturesCardBinding).browseButton
                    continueBtn.visibility = View.VISIBLE
                    val firstLecture = continueLectures!![0]

                    continueBtn.setOnClickListener { openLecture(firstLecture) }
                } else (binding as ItemContinueLecturesCardBinding).browseButton.visibility = View.GONE

                // The scroll listener is attached even when there are no continue lectures.
                attachScrollListener((binding as ItemContinueLecturesCardBinding).itemsRecycler)
            }
            // qbank performance with partial scoring
            10 -> if (qbankPerformance != null) {
                // The stats feed the status text and the progress bar. For example, 30 answered of
                // 120 shows "30/120", and the percent shown comes from getProgressPercent.
                val stats = qbankPerformance!!.getStats()
                val barCardBinding = binding as ItemQbankPartialScoringCardBinding
                barCardBinding.actionsLayout.visibility = View.GONE
                barCardBinding.container.visibility = View.VISIBLE
                barCardBinding.titleText.text = qbankPerformance!!.getCategory().getTitle()
                barCardBinding.statusText.text = String.format(Locale.getDefault(), "%d/%d", stats.getAnsweredCount(), stats.getTotalCount())
                barCardBinding.scoreText.text = String.format(Locale.getDefault(), "%d%%", stats.getProgressPercent())
                barCardBinding.progressIndicator.progress = stats.getProgressPercent()

                // Passing false makes the score box show the base score, without the extra points
                // and percent.
                CardFormatter.bindPartialScoring(context, barCardBinding.scoreBinding, qbankPerformance!!, false)
                val resume = context.getString(R.string.action_open_question_bank)
                val resumeButton = barCardBinding.actionButton
                resumeButton.text = resume
                resumeButton.setOnClickListener { openQuestionBank() }
            } else {
                val emptyBarBinding = binding as ItemQbankPartialScoringCardBinding
                emptyBarBinding.actionsLayout.visibility = View.VISIBLE
                emptyBarBinding.container.visibility = View.GONE
                val navigateQBankButton = emptyBarBinding.actionButton
                navigateQBankButton.setOnClickListener { openQuestionBank() }
            }
            // qbank performance chart
            9 -> if (qbankPerformance != null) {
                // With performance data, the non-subscriber view is hidden and the chart is drawn.
                // Without data, the else branch shows only the non-subscriber view and the
                // open-question-bank button.
                val chartBinding = binding as ItemQbankCardBinding
                chartBinding.nonSubscriberView.visibility = View.GONE
                val qbankChart = chartBinding.pieChart
                qbankChart.visibility = View.VISIBLE
                chartBinding.pieChartParent.visibility = View.VISIBLE
                chartBinding.headerSubtitle.text = qbankPerformance?.getCategory()?.getTitle()

                val performance = qbankPerformance!!
                val description = Description()
                description.text = ""
                qbankChart.description = description
                qbankChart.setUsePercentValues(true)
                qbankChart.getDescription().setEnabled(false)
                qbankChart.setTouchEnabled(false)
                qbankChart.isDrawHoleEnabled = true
                qbankChart.setHoleColor(Color.WHITE)
                qbankChart.setTransparentCircleColor(Color.WHITE)
                qbankChart.setTransparentCircleAlpha(110)
                qbankChart.setHoleRadius(70F)
                qbankChart.setTransparentCircleRadius(0F)
                qbankChart.setDrawCenterText(true)
                qbankChart.getLegend().setEnabled(false)
                qbankChart.setRotationEnabled(false)
                qbankChart.setHighlightPerTapEnabled(true)
                // A max angle of 180 together with a rotation of 180 draws the pie as a half
                // circle, and the center text offset of -30 lifts the label into that half.
                qbankChart.setMaxAngle(180F)
                qbankChart.setRotationAngle(180F)
                qbankChart.setCenterTextOffset(0F, -30F)

                val secondaryText = chartBinding.questionsAnsweredText

                val entries: ArrayList<PieEntry> = ArrayList()

                // With nothing answered, the chart has one gray slice sized by the total count.
                // Otherwise it has a correct slice and an incorrect slice: 9 answered with 7
                // correct gives slices of 7 and 2, coloured in the order of the colour array.
                val resultColors = if (performance.getStats().getAnsweredCount() == 0) {
                    entries.add(PieEntry(performance.getStats().getTotalCount().toFloat(), arrayOf("Gray")[0]))
                    intArrayOf(ContextCompat.getColor(activity, R.color.raccoon_500))
                } else {
                    entries.add(PieEntry(performance.getStats().getCorrectCount().toFloat(), arrayOf("Green", "Red")[0]))
                    entries.add(PieEntry((performance.getStats().getAnsweredCount() - performance.getStats().getCorrectCount()).toFloat(), arrayOf("Green", "Red")[1]))
                    intArrayOf(ContextCompat.getColor(activity, R.color.le_frog_600), ContextCompat.getColor(activity, R.color.cosmopolitan_600))
                }

                // The correct share of answered questions, rounded: 7 correct of 9 answered is
                // 77.8, shown as "78%". With 0 answered the division is skipped and "0%" is shown.
                val firstAttempt = (if (performance.getStats().getAnsweredCount() > 0) Math.round(performance.getStats().getCorrectCount() * 1.0 / performance.getStats().getAnsweredCount() * 100).toInt() else 0).toString() + "%"
                val mString =
                    firstAttempt + context.getString(R.string.correct_answers_last_attempt)

                // The percent part is drawn 3.3 times larger and bold, and the rest of the label
                // 1.1 times larger and gray; the span ranges split at firstAttempt.length.
                val centerText = SpannableString(mString)
                centerText.setSpan(RelativeSizeSpan(3.3f), 0, firstAttempt.length, 2)
                centerText.setSpan(StyleSpan(Typeface.BOLD), 0, firstAttempt.length, 0)
                centerText.setSpan(RelativeSizeSpan(1.1f), firstAttempt.length, mString.length, 0)
                centerText.setSpan(ForegroundColorSpan(Color.GRAY), firstAttempt.length, mString.length, 0)
                qbankChart.setCenterText(centerText)

                val questionText = context.getString(R.string.questions_answered)
                // The string resource is formatted with the answered and total counts and then
                // parsed as HTML.
                secondaryText.text = Html.fromHtml(String.format(questionText, performance.getStats().getAnsweredCount(), performance.getStats().getTotalCount()), 0)
                val entrySet = PieDataSet(entries, "")
                entrySet.sliceSpace = 2f
                entrySet.setDrawValues(false)
                entrySet.setColors(*resultColors)
                val data = PieData(entrySet)
                qbankChart.setData(data)
                // The chart animates on every bind, not only the first one.
                qbankChart.animateY(1400, Easing.EaseInOutQuad)
                qbankChart.setDrawEntryLabels(false)
                val resume = context.getString(R.string.action_open_question_bank)
                val resumeButton = chartBinding.showMoreButton
                resumeButton.text = resume
                resumeButton.setOnClickListener { openQuestionBank() }
            } else {
                val emptyChartBinding = binding as ItemQbankCardBinding
                emptyChartBinding.nonSubscriberView.visibility = View.VISIBLE
                emptyChartBinding.pieChart.visibility = View.GONE
                emptyChartBinding.pieChartParent.visibility = View.GONE
                val navigateButton = emptyChartBinding.showMoreButton
                navigateButton.setOnClickListener { openQuestionBank() }
            }
            // subscribe
            14 -> {
                // When userEligibility is FREE_TRIAL the button shows the free-trial label;
                // otherwise it shows the subscribe label. Both open the medical tab.
                val subscribeButtonText: Int
                if (userManager.userEligibility === UserEligibilityType.FREE_TRIAL) {
                    subscribeButtonText = R.string.button_label_start_your_free_trial
                } else {
                    subscribeButtonText = R.string.subscribe_now_button
                }

                val subscribeCardBinding = binding as ItemSubscribeCardBinding
                val subscribeButton = subscribeCardBinding.subscribeButton
                subscribeButton.setText(subscribeButtonText)
                subscribeButton.setOnClickListener { openMedicalTab() }
            }
            // bookmarks
            12 -> {
                // Null bookmarks leave the list and empty-state views as they are. An empty list
                // shows subscribeView. Otherwise at most the first three bookmarks are shown, so 5
                // bookmarks give indexes 0 to 2.
                if (bookmarks != null) {
                    if (!bookmarks!!.isEmpty()) {
                        val bookmarkBinding = binding as ItemBookmarksCardBinding
                        bookmarkBinding.subscribeView.visibility = View.GONE
                        bookmarkBinding.itemsRecycler.visibility = View.VISIBLE

                        val content = ArrayList<Bookmark>()
                        val sublistSize = 3

                        content.addAll(if (bookmarks!!.size < sublistSize) bookmarks!!.subList(0, bookmarks!!.size) else bookmarks!!.subList(0, sublistSize))

                        val bookmarkAdapter = BookmarksAdapter(content)
                        bookmarkBinding.itemsRecycler.setLayoutManager(LinearLayoutManager(context))
                        bookmarkBinding.itemsRecycler.setAdapter(bookmarkAdapter)
                    } else {
                        val emptyBookmarkBinding = binding as ItemBookmarksCardBinding
                        emptyBookmarkBinding.itemsRecycler.visibility = View.GONE
                        emptyBookmarkBinding.subscribeView.visibility = View.VISIBLE
                    }
                }

                // The scroll listener, browse action and subtitle are set in every state; the
                // subtitle counts all bookmarks, or 0 while the list is null.
                val bookmarksBinding = binding as ItemBookmarksCardBinding
                attachScrollListener(bookmarksBinding.itemsRecycler)

                val fullArrowBtn = bookmarksBinding.browseButton
                fullArrowBtn.setOnClickListener { openBookmarksOrTrial() }
                bookmarksBinding.headerSubtitle.text = String.format(Locale.US, context.getString(R.string.subtitle_collections_saved), if (bookmarks != null) bookmarks!!.size else 0)
            }
            // recommended lectures
            15 -> {
                // This card only hides its browse button and hooks up the scroll listener; its
                // list is not filled here.
                val pathCardBinding = binding as ItemRecommenedLecturesCardBinding
                pathCardBinding.browseButton.visibility = View.GONE
                attachScrollListener(pathCardBinding.itemsRecycler)
            }
            // resources
            13 -> {
                // The action button shows the curriculum picker.
                val contractCardBinding = binding as ItemResourcesCardBinding
                contractCardBinding.actionButton.setOnClickListener { openCurriculumPicker() }
            }
        }
    }


    /**
     * Returns the card id as the view type, which ties the cards list to the branches in
     * onCreateViewHolder and onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return cards[position].value
    }

    /**
     * Formatting helpers live in a companion so they can be called without an adapter instance.
     */
    internal class CardFormatter {
        companion object {
            /**
             * Each count gets its own plural resource, and the two phrases are joined by ", " only
             * when both counts are positive. Two assignments and one task give both phrases; 0
             * tasks gives only the assignments phrase; both counts at zero give an empty string.
             */
            fun formatAssignmentsSubtitle(assignmentsResponse: AssignmentsResponse, context: FragmentActivity): String {
                val tasksCount = assignmentsResponse.getMeta().getSelfAssignmentsCount()
                val assignmentsCount = assignmentsResponse.getMeta().getAssignmentsCount()
                var text = ""

                if (assignmentsCount > 0) {
                    text = String.format(
                        Locale.US,
                        context.getResources().getQuantityString(R.plurals.assignments_subtitle, assignmentsCount),
                        assignmentsCount
                    )
                }

                if (assignmentsCount > 0 && tasksCount > 0) {
                    text += ", "
                }

                if (tasksCount > 0) {
                    text += String.format(
                        Locale.US,
                        context.getResources().getQuantityString(R.plurals.tasks_subtitle, tasksCount),
                        tasksCount
                    )
                }

                return text
            }

             /**
              * The percent text shows the score percent plus the extra percent when isForChartCard
              * is true, and the points line adds the extra points the same way. Colour and border
              * come from five bands on the base percent only: 85 and up, 75, 65, 50, and below 50.
              * For example, base 70 with extra 10 on the chart card shows "80%" but uses the 65
              * band. A null context returns without touching the views.
              */
             fun bindPartialScoring(
                context: Context?,
                binding: PartialScoringChartBinding,
                qbankPerformance: QbankPerformance,
                isForChartCard: Boolean
            ) {
                if (context == null) return
                val stats = qbankPerformance.getStats()
                val percentageAsInt = stats.getScorePercent()

                val percentage = String.format(
                    Locale.getDefault(),
                    "%d%%", (if (isForChartCard) stats.getExtraScorePercent() else 0) + percentageAsInt,
                )

                binding.percentText.text = percentage
                val scoreInfo = context.getString(R.string.points_scored, stats.getPoints() + (if (isForChartCard) stats.getExtraPoints() else 0), stats.getMaxPoints())
                binding.pointsText.text = scoreInfo

                when {
                    percentageAsInt >= 85 -> {
                        binding.percentText.setTextColor(ContextCompat.getColor(context, R.color.very_high))
                        binding.setBackground(AppCompatResources.getDrawable(context, R.drawable.border_partial_scoring_very_high))
                    }
                    percentageAsInt >= 75 -> {
                        binding.percentText.setTextColor(ContextCompat.getColor(context, R.color.high))
                        binding.setBackground(AppCompatResources.getDrawable(context, R.drawable.border_partial_scoring_high))
                    }
                    percentageAsInt >= 65 -> {
                        binding.percentText.setTextColor(ContextCompat.getColor(context, R.color.borderline))
                        binding.setBackground(AppCompatResources.getDrawable(context, R.drawable.border_partial_scoring_borderline))
                    }
                    percentageAsInt >= 50 -> {
                        binding.percentText.setTextColor(ContextCompat.getColor(context, R.color.low))
                        binding.setBackground(AppCompatResources.getDrawable(context, R.drawable.border_partial_scoring_low))
                    }
                    else -> {
                        binding.percentText.setTextColor(ContextCompat.getColor(context, R.color.very_low))
                        binding.setBackground(AppCompatResources.getDrawable(context, R.drawable.border_partial_scoring_very_low))
                    }
                }
            }
        }
    }

    /**
     * Toggles the swipe-to-refresh gesture as a nested list scrolls; attachScrollListener creates
     * one instance per RecyclerView.
     */
    class SwipeRefreshScrollListener internal constructor(private val view: RecyclerView, private val adapter: HomeCardsAdapter) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // pull-to-refresh is only allowed while the card list is scrolled to the top
            val enable = view.childCount > 0 && !view.canScrollVertically(-1)

            // canScrollVertically(-1) is false once the list cannot move further up, which means
            // it is at its top. A list with no children keeps refresh disabled. The view checked
            // is the one given at construction, not the recyclerView argument.
            if (adapter.swipeRefreshLayout != null) {
                adapter.swipeRefreshLayout!!.setEnabled(enable)
            }
        }
    }

    /**
     * Scans the whole list and returns the last index whose card id matches, or -1 when the id is
     * absent.
     */
    private fun findCardIndex(id: Int): Int {
        var index = -1
        for (i in cards.indices) {
            if (cards[i].value == id) {
                index = i
            }
        }
        return index
    }



    /**
     * Rebinds the card if it is listed. Otherwise it inserts the card, re-sorts the list and
     * notifies the whole data set, because the insertion position is known only after sorting.
     */
    private fun refreshCard(id: Int) {
        val index = findCardIndex(id)

        if (index != -1) notifyItemChanged(index)
        else {
            cards.add(IntSortKey(id))
            Collections.sort(cards)
            notifyDataSetChanged()
        }
    }

    /**
     * Records the dismissal with markFreeTrialUser for the user's id, then removes card id 1 if it
     * is listed. currentUser must be non-null here, or the !! throws.
     */
    private fun dismissWelcomeCard(currentUser: User?) {
        val userManager = userManager
        userManager.markFreeTrialUser(currentUser!!.getUId())

        val index = findCardIndex(1)

        if (index != -1) {
            cards.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Packs the lecture id (converted through Lecture.getLuid), the titles and the resume position
     * in seconds into a bundle for the mediator's openLecture.
     */
    fun openLecture(firstLecture: Item) {
        val bundle = Bundle()
        bundle.putString("arg_lecture_uid", Lecture.getLuid(firstLecture.getId().toInt()))
        bundle.putString("normalized_title", firstLecture.getNormalizedTitle())
        bundle.putString("title", firstLecture.getTitle())
        bundle.putInt("resume_player_time", firstLecture.getContinueLectureVisited().getResumeSeconds())
        moduleMediator.openLecture(bundle)
    }


    /**
     * Hands an empty bundle to the mediator's openProfile.
     */
    private fun openSearchTab() {

        val b = Bundle()
        moduleMediator.openProfile(b)
    }

    private fun openNotes() {
        activity.startActivity(Intent(activity, NotesActivity::class.java))
    }

    /**
     * Stores the list and refreshes card 12, adding the card if needed; a null list still adds the
     * card.
     */
    fun setBookmarks(bookmarks: List<Bookmark>?) {
        this.bookmarks = bookmarks
        refreshCard(12)
    }

    /**
     * A user with neither a free trial nor a subscription and no bookmarks goes to billing with
     * view state 0; anyone else opens BookmarksActivity. The subscription check runs first, so
     * bookmarks is dereferenced only for users without one.
     */
    private fun openBookmarksOrTrial() {
        if (!userManager.hasFreeTrialOrSubscription() && bookmarks!!.isEmpty()) {
            val bundle = Bundle()
            bundle.putInt("free_trial_on_demand_view_state", 0)
            moduleMediator.openBilling(bundle)
        } else {
            val bookmarksIntent = Intent(activity, BookmarksActivity::class.java)
            activity.startActivity(bookmarksIntent)
        }
    }

    private fun openDownloads() {
        activity.startActivity(Intent(activity, DownloadsActivity::class.java))
    }

    /**
     * Sets the items that card 6 also reads and the meta data used for card 7's subtitle, then
     * notifies card 7 only; card 6 shows the new items the next time it is bound.
     */
    fun setCurriculumMetaData(items: List<Item>?, metaData: MetaDatas?) {
        this.curriculumItems = items

        this.metaDatas = metaData
        refreshCard(7)

    }

    /**
     * Notifies card 6 only, although card 7 also reads curriculumItems.
     */
    fun setCurriculumItems(items: List<Item>?) {
        this.curriculumItems = items

        refreshCard(6)
    }


    /**
     * Refreshes card id 14 and adds it to cards if it is absent.
     */
    fun refreshRecommendedLectures() {
        refreshCard(14)
    }


    /**
     * A null or empty list still adds or refreshes card 8; the bind then hides its browse button.
     */
    fun setContinueLectures(continueLectures: List<Item>?) {
        this.continueLectures = continueLectures
        refreshCard(8)
    }

    /**
     * Unlike refreshCard, this keeps card 5 listed only while there are downloads. A non-empty
     * list adds or rebinds the card; a null or empty list removes it if it is present.
     */
    fun setDownloadedLectures(downloadedLectures: List<Lecture>?) {
        this.downloadedLectures = downloadedLectures

        val index = findCardIndex(5)

        if (downloadedLectures != null && !downloadedLectures.isEmpty()) {
            if (index == -1) {
                cards.add(IntSortKey(5))
                Collections.sort(cards)
                notifyDataSetChanged()
            } else {
                notifyItemChanged(index)
            }
        } else if (index != -1) {
            cards.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Removes card 3 if it is present; the stored assignmentsResponse is kept.
     */
    fun removeAssignmentsCard() {
        val index = findCardIndex(3)
        if (index != -1) {
            cards.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * When HomeMedActivity.QBANK_TAB is -1, a QbankActivity is started. Any other value selects
     * that tab, which needs the host to be a BottomTabBaseActivity, or the cast throws.
     */
    private fun openQuestionBank() {
        if (HomeMedActivity.QBANK_TAB == -1) {
            activity.startActivity(Intent(activity, QbankActivity::class.java))
        } else {
            (activity as BottomTabBaseActivity).selectTab(HomeMedActivity.QBANK_TAB)
        }
    }


    /**
     * Calls show on a new CurriculumPickerCourseFragment with the host's supportFragmentManager
     * and the tag "tag"; the host must be a BottomTabBaseActivity.
     */
    fun openCurriculumPicker() {
        val fr = CurriculumPickerCourseFragment()

        fr.show((activity as BottomTabBaseActivity).supportFragmentManager, "tag")
    }

    /**
     * A RecyclerView already in scrollListeners is skipped, so rebinding a card does not stack
     * listeners on the same list.
     */
    private fun attachScrollListener(view: RecyclerView) {
        if (scrollListeners.containsKey(view)) return
        val listener = SwipeRefreshScrollListener(view, this)
        scrollListeners[view] = listener
        view.addOnScrollListener(listener)
    }

    /**
     * Both tab helpers cast the host to BottomTabBaseActivity and select the tab index held by
     * HomeMedActivity.
     */
    private fun openMedicalTab() {
        (activity as BottomTabBaseActivity).selectTab(HomeMedActivity.LIBRARY_TAB)
    }

    private fun openAssignmentsTab() {
        (activity as BottomTabBaseActivity).selectTab(HomeMedActivity.ASSIGNMENTS_TAB)
    }


    /**
     * Opens a fixed web address with ACTION_VIEW and lets the system pick the handling app;
     * startActivity throws ActivityNotFoundException if no app can handle it.
     */
    private fun openCovidResources() {
        val webLinkIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://www.app.example/covid-19-resources/?pc=mbl&utm_source=mobile&utm_medium=in-app&utm_campaign=free-covid-19-resources")
        )

        activity.startActivity(webLinkIntent)
    }



    /**
     * Notifies card 9 only, although card 10 reads the same field. A null value still adds card 9,
     * which then shows its empty state.
     */
    fun setQbankPerformance(data: QbankPerformance?) {
        qbankPerformance = data

        refreshCard(9)
    }

    /**
     * Removes every card but keeps all stored data, so each later setter call re-adds only its own
     * card.
     */
    fun clearCards() {
        cards.clear()
        notifyDataSetChanged()
    }

    /**
     * Writes the shared companion field, so every adapter instance sees the new question, then
     * refreshes card 2 on this instance only.
     */
    fun setQuestionOfTheDay(questionOfTheDay: CategoryLinks?) {
        Companion.questionOfTheDay = questionOfTheDay

        refreshCard(2)
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    /**
     * Card 14 stays listed only for a signed-in user with neither a free trial nor a subscription;
     * otherwise it is removed if present.
     */
    fun refreshSubscribeCard() {
        val currentUser = SelvivoApplication.instance.getCurrentUser()
        val index = findCardIndex(14)
        if (currentUser != null && !userManager.hasFreeTrialOrSubscription()) {
            if (index == -1) {
                cards.add(IntSortKey(14))
                Collections.sort(cards)
                notifyDataSetChanged()
            } else {
                notifyItemChanged(index)
            }
        } else if (index != -1) {
            cards.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Does nothing without a question. Otherwise it logs the open and picks the first non-empty
     * link among start, restart and resume. The link's first character is dropped and the rest is
     * appended to a fixed base, so "/x/1" becomes the base plus "x/1". With no links object, or
     * with all three links empty, the question's own URL is opened in QOTDWebviewActivity.
     */
    private fun openQbankQuestion() {
        if (questionOfTheDay != null) {
            qbankProvider.logQotdOpen()

            val categoryItem = questionOfTheDay!!.getLinks()

            if (categoryItem != null) {
                var linkHref: String? = null
                val link = questionOfTheDay!!.getLinks()

                if (!TextUtils.isEmpty(link.getStart())) {
                    linkHref = link.getStart()
                } else if (!TextUtils.isEmpty(link.getRestart())) {
                    linkHref = link.getRestart()
                } else if (!TextUtils.isEmpty(link.getResume())) {
                    linkHref = link.getResume()
                }

                if (linkHref != null) {
                    val webLinkIntent = QOTDWebviewActivity.IntentFactory.createUrlIntent(activity, "https://qbank.app.example/" + linkHref.substring(1))
                    activity.startActivity(webLinkIntent)
                } else {
                    val webLinkIntent = QOTDWebviewActivity.IntentFactory.createUrlIntent(activity, questionOfTheDay!!.getUrl())
                    activity.startActivity(webLinkIntent)
                }
            } else {
                val webLinkIntent = QOTDWebviewActivity.IntentFactory.createUrlIntent(activity, questionOfTheDay!!.getUrl())
                activity.startActivity(webLinkIntent)
            }
        }
    }

    /**
     * Only a response with a non-empty item list is stored and shown; any other value removes card
     * 3 and leaves the previous response in the field.
     */
    fun setAssignments(assignmentsResponse: AssignmentsResponse?) {
        if (assignmentsResponse != null && assignmentsResponse.getItems() != null && !assignmentsResponse.getItems().isEmpty()) {
            this.assignmentsResponse = assignmentsResponse
            refreshCard(3)
        } else {
            removeAssignmentsCard()
        }
    }

    /**
     * A null value is ignored, so the previous data and card stay as they are.
     */
    fun setPeldaToData(peldaToData: PeldaToData?) {
        if (peldaToData != null) {
            this.peldaToData = peldaToData
            refreshCard(4)
        }
    }

    /**
     * Holds the question of the day shared by all adapters, plus JVM-static wrappers that let Java
     * callers reach the private navigation helpers through an adapter instance.
     */
    companion object {
        /**
         * Static state: it outlives any single adapter and stays set until setQuestionOfTheDay is
         * called again.
         */
        var questionOfTheDay: CategoryLinks? = null

        /** The subscribe card's button (app.clicks.QuizClickListener kind 3): the medical tab, where the plans are. */
        @JvmStatic
        fun applySubscribedState(adapter: HomeCardsAdapter) {
            adapter.openMedicalTab()
        }

        /** The assignments card's show-more button (app.clicks.FragmentClickListener kind 3). */
        @JvmStatic
        fun openStudyPlanner(adapter: HomeCardsAdapter) {
            adapter.openAssignmentsTab()
        }

        /** The resources card's action button (app.clicks.NavigationClickListener kind 5). */
        @JvmStatic
        fun onActionCardClicked(adapter: HomeCardsAdapter) {
            adapter.openCurriculumPicker()
        }

        /** videolecture.NavigationClickListener kind 5. */
        @JvmStatic
        fun openQuestionBankFromDownloads(adapter: HomeCardsAdapter) {
            adapter.openQuestionBank()
        }
    }
}
