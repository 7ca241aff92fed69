/*
 * Fragment that shows how far the learner has got with a quiz scope: a pie chart, answered counts,
 * buttons for the due, memorized and unanswered questions, and optional chart cards. The scope
 * comes from the arguments and from EventBus events. onRefresh then asks PeldaToViewModel for
 * data, and the LiveData observers write the results into the fields quizOverview, dueQuestions,
 * openQuestions and memorizedQuestions. The click handlers read those same fields to pick a
 * question list and launch QuizActivity. The fragment registers with EventBus in onResume and
 * unregisters in onPause, so phase and connectivity events only reach it while it is resumed.
 */
package de.selvivo.android.module.spaced_repetition

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.core2.ChartHelper
import app.ui.binding.QuizOverviewBinding2
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.core.download.DialogDismissListener
import de.selvivo.android.app.presentation.spaced_repetition.PeldaToViewModel
import de.selvivo.android.app.presentation.videolecture.NavigationClickListener
import de.selvivo.android.config.receivers.ConnectionChangeReceiver
import de.selvivo.android.dao.model.courses.Item
import de.selvivo.android.dao.model.quiz.QuizOverview
import de.selvivo.android.dao.model.quiz.QuizQuestion
import de.selvivo.android.dao.model.quiz.QuizQuestionsList
import de.selvivo.android.hew.R
import de.selvivo.android.module.bookmarks.CancelOrDismissListener
import de.selvivo.android.module.home.PeldaToResetDeskActivity
import de.selvivo.android.module.lecture.quiz.QuizActivity
import de.selvivo.android.module.structure.StructureDefaults
import de.selvivo.android.module.structure.TimedKey
import de.selvivo.android.module.structure.curriculumpicker.CurriculumPickerCourseFragment
import de.selvivo.android.ui.BaseAppFragment
import numbers.roundHalfToEven
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.peldato.PeldaToCard
import app.peldato.PeldaToCorrectAnswers
import app.peldato.PeldaToTrend
import app.util2.limitWidthOnTablet

/**
 * Extends BaseAppFragment, which provides prefs and the onRefresh hook overridden below.
 */
class PeldaToQuizOverviewFragment : BaseAppFragment() {

    /**
     * Assigned in onCreateView; every view access in the observers, event handlers and click
     * handlers relies on it having been inflated.
     */
    lateinit var binding: QuizOverviewBinding2
    /**
     * Together with scopeId, this decides what onRefresh loads: "search", "spaced-repetition",
     * "lecture" or any other non-null key. With a null scope, nothing is loaded online.
     */
    private var scope: String? = null
    /**
     * The values 0 and -1 mean no specific phase: the chart and statistics code then uses
     * whole-deck figures, and no video content is requested for 0.
     */
    private var scopeId: Long = 0
    private var searchTerm: String? = null
    /**
     * Set from the arguments and read in onPrepareOptionsMenu to show or hide the reset-desk item.
     */
    private var hasSettingsMenu: Boolean = false
    private var shouldShowToolbar: Boolean = false
    private var hasBackButton: Boolean = false
    private var shouldShowEmptyScreen: Boolean = false
    /**
     * When true, onRefresh requests the four chart cards and hides the overview card, and the
     * overview observer stops calling updateOverview.
     */
    private var shouldShowNewCharts = false
    /**
     * Switches four behaviours: where the phase id comes from, whether the curriculum picker is
     * visible, the two-slice pie chart, and hiding the unanswered button.
     */
    private var quizOverviewSpecialCase = false
    /**
     * Null until onPrepareOptionsMenu runs; kept so refreshVisibility can toggle the item later
     * without rebuilding the menu.
     */
    private var curriculumPickerMenuItem: MenuItem? = null

    private val viewModel: PeldaToViewModel by viewModel()
    /**
     * Holds the correct, wrong, open, answered and all counts; it is replaced, not mutated, by the
     * observers and by the arguments.
     */
    private var quizOverview = QuizOverview()
    /**
     * In the shown code, these three lists are filled only by the localQuestionsLiveData observer;
     * startQuizActivity sends the ids of one of them.
     */
    private var dueQuestions = QuizQuestionsList()
    private var openQuestions = QuizQuestionsList()
    private var memorizedQuestions = QuizQuestionsList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, every field keeps its initializer, so scope stays null and onRefresh
        // loads nothing online.
        arguments?.apply {
            scope = getString("scope")
            scopeId = getLong("scope_id", 0)
            searchTerm = getString("search_term")
            hasSettingsMenu = getBoolean("HAS_SETTINGS_MENU")
            shouldShowToolbar = getBoolean("SHOULD_SHOW_TOOLBAR")
            // The back button defaults to shown; every other flag defaults to false.
            hasBackButton = getBoolean("HAS_BACK_BUTTON", true)
            shouldShowEmptyScreen = getBoolean("SHOULD_SHOW_EMPTY_SCREEN", false)
            shouldShowNewCharts = getBoolean("SHOULD_SHOW_NEW_CHARTS", false)
            quizOverviewSpecialCase = getBoolean("QUIZ_OVERVIEW_SPECIAL_CASE", false)
            // A serialized overview in the arguments lets onViewCreated draw the chart and counts
            // before any load returns.
            if(getSerializable("spacedQuizOverview") != null) {
                quizOverview = getSerializable("spacedQuizOverview") as QuizOverview
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The menu only inflates its items here; which ones are visible is settled in
        // onPrepareOptionsMenu.
        inflater.inflate(R.menu.context_spaced_repetition, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = QuizOverviewBinding2.inflate(inflater, container)

        // Needed so the framework calls onCreateOptionsMenu and onPrepareOptionsMenu for this
        // fragment.
        setHasOptionsMenu(true)

        if (shouldShowToolbar) {
            binding.toolbar.visibility = View.VISIBLE
            (requireActivity() as AppCompatActivity).apply {
                setSupportActionBar(binding.toolbar)
                supportActionBar?.setDisplayHomeAsUpEnabled(hasBackButton)
            }
        } else {
            binding.toolbar.visibility = View.GONE
        }

        // This static flag is reset each time the view is created.
        PeldaToQuestionFragment.autoAdvance = false

        // The four chart observers are bound to viewLifecycleOwner, so they stop once the view is
        // destroyed. Their data is requested only by onRefresh when shouldShowNewCharts is true.
        viewModel.currentLiveData.observe(viewLifecycleOwner) { peldaToCard ->
            showTotalDueChart(peldaToCard)
        }
        viewModel.correctAnswersLiveData.observe(viewLifecycleOwner) { peldaToCorrectAnswers ->
            showTotalDeckChart(peldaToCorrectAnswers)
        }
        viewModel.videoContentLiveData.observe(viewLifecycleOwner) { itemList ->
            showVideoContent(itemList)
        }
        viewModel.trendLiveData.observe(viewLifecycleOwner) { peldaToTrend ->
            showQuestionsAnsweredChart(peldaToTrend)
        }

        // Hides the chip, sets the selected mission to 0 and posts StructureDefaults. This
        // fragment receives that event in onPhaseSelectedEvent, so when not in the special case
        // the scope becomes "spaced-repetition".
        binding.chipSelectedPhase.setOnClickListener { v: View ->
            resetPhaseAndRefresh(this)
        }

        val scrollView = binding.scrollView
        scrollView.limitWidthOnTablet()

        val quizDashboard = binding.quizDashboard
        quizDashboard.reviewDueQuestionsCta.setOnClickListener { onReviewClicked() }
        // The lambda reads the quizOverview field when the button is clicked, not when the
        // listener is created, so it always gets the latest overview.
        quizDashboard.dueQuestionsCta.setOnClickListener { onDueClicked(quizOverview) }
        quizDashboard.memorizedQuestionsCta.setOnClickListener { onMemorizedClicked() }
        quizDashboard.unansweredQuestionsCta.setOnClickListener { onOpenQuestionsClicked() }
        binding.noContentButton.setOnClickListener { onStartQuizClicked() }

        val view: View = binding.root
        return view
    }

    /**
     * Works on the fragment passed in; the chip listener and the companion onRefreshQuizPool both
     * pass this same fragment.
     */
    private fun resetPhaseAndRefresh(fragment: PeldaToQuizOverviewFragment) {
        fragment.binding.chipSelectedPhase.setVisibility(View.GONE)
        fragment.prefs.setSelectedMission(0)
        EventBus.getDefault().post(StructureDefaults())
    }

    /**
     * Returns true for the three handled items; any other item falls through to the superclass,
     * whose answer is returned instead.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val result = true
        when (item.itemId) {
            R.id.action_settings_sp -> startActivity(Intent(activity, PeldaToResetDeskActivity::class.java))
            R.id.action_info ->
                showInfoDialog()
            R.id.action_curriculum_picker_course_sr -> {
                showCurriculumPicker()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return result
    }

    private fun showInfoDialog() {
        val dialog = AlertDialog.Builder(activity).create()

        val title = getString(R.string.assignments_chart_info_title)
        val text = getString(R.string.spaced_repetition_info_body)

        val link = getString(R.string.spaced_repetition_article)
        // The text layout is "title, blank line, body, space, link"; the span ranges below are
        // computed from this string.
        val dialogText = "$title\n\n$text $link"

        val spannableString = SpannableStringBuilder(dialogText)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val spanClickListener = ArticleLinkSpan(this, dialog)
        // The clickable span runs from the first occurrence of the link text to the end. indexOf
        // finds the first match, so the span would start earlier if the title or body contained
        // the same text.
        spannableString.setSpan(spanClickListener, dialogText.indexOf(link), dialogText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannableString.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.scale_h6)), 0, title.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The medium size covers everything from the body to the end, including the link; the
        // title keeps its own larger size.
        spannableString.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.text_size_medium)), dialogText.indexOf(text), dialogText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val textView = TextView(activity)
        with(textView){
            isClickable = true
            // LinkMovementMethod is what passes taps on the TextView to the ArticleLinkSpan;
            // without it the span cannot be clicked.
            movementMethod = LinkMovementMethod.getInstance()
            setLinksClickable(true)
            setText(spannableString)
            setPadding(
                    resources.getDimensionPixelSize(R.dimen.space_extra_large),
                    resources.getDimensionPixelSize(R.dimen.space_extra_large),
                    resources.getDimensionPixelSize(R.dimen.space_extra_large),
                    resources.getDimensionPixelSize(R.dimen.space_extra_large))
        }
        dialog.setView(textView)
        dialog.show()
    }

    private fun showCurriculumPicker() {
        val curriculumPickerFragment = CurriculumPickerCourseFragment()
        val bundle = Bundle()
        // The picker receives this query string as its "filter" argument, and
        // CourseSelectionListener is handed this fragment.
        bundle.putString("filter", "?filter=answered-questions&includeLpCategories=1")
        curriculumPickerFragment.arguments = bundle
        curriculumPickerFragment.setListener(CourseSelectionListener(this))
        curriculumPickerFragment.show(childFragmentManager,"tag")
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // The notifications item and the generic settings item are hidden unconditionally. The
        // reset-desk item follows hasSettingsMenu and the info item follows shouldShowNewCharts.
        val itemNotifications = menu.findItem(R.id.action_notifications)
        itemNotifications?.isVisible = false

        val settingsMenu = menu.findItem(R.id.action_settings_sp)
        settingsMenu?.isVisible = hasSettingsMenu

        val infoMenu = menu.findItem(R.id.action_settings)
        infoMenu?.isVisible = false

        val menuInfo = menu.findItem(R.id.action_info)
        menuInfo?.isVisible = shouldShowNewCharts

        curriculumPickerMenuItem = menu.findItem(R.id.action_curriculum_picker_course_sr)
        // The item is stored so refreshVisibility can apply the same rule again after later data
        // loads.
        curriculumPickerMenuItem?.isVisible = this.quizOverviewSpecialCase
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The scroll view stays hidden until refreshVisibility decides between the content, the
        // empty view and the no-internet view. The three calls below draw whatever overview came
        // with the arguments.
        binding.scrollView.visibility = View.GONE
        updatePieChart(quizOverview)
        updateStartButton(quizOverview)
        updateStatistics(quizOverview)

        // Offline chain: whenever lecture questions are emitted, they are passed to
        // getLocalQuestions, and its result arrives at localQuestionsLiveData below.
        viewModel.lectureQuestionsLiveData.observe(viewLifecycleOwner) { lectureQuestionList ->
            viewModel.getLocalQuestions(lectureQuestionList)
        }
        viewModel.localQuestionsLiveData.observe(viewLifecycleOwner) { lectureLiveData ->
            val quizOverviewLocal = QuizOverview()
            quizOverviewLocal.update(lectureLiveData)

            quizOverview = quizOverviewLocal
            dueQuestions = QuizQuestionsList()
            openQuestions = QuizQuestionsList()
            memorizedQuestions = QuizQuestionsList()

            // answer state 0 is due (wrong), 1 is memorized (correct), anything else is unanswered
            for (lectureQuestion in lectureLiveData!!) {
                when (lectureQuestion.userAnswerState) {
                    0 -> {
                        // Each question is wrapped as a QuizQuestion; startQuizActivity later uses
                        // only its id.
                        dueQuestions.items.add(QuizQuestion(lectureQuestion))
                    }
                    1 -> {
                        Log.e("ID:", "Spaced${lectureQuestion.questionId}")
                        memorizedQuestions.items.add(QuizQuestion(lectureQuestion))
                    }
                    else -> {
                        openQuestions.items.add(QuizQuestion(lectureQuestion))
                    }
                }
            }

            // The overview is drawn here even when shouldShowNewCharts is true, unlike the online
            // observer below.
            updateOverview(quizOverview)
        }

        // A null emission keeps the previous overview. Visibility is recomputed either way, even
        // when the new-charts mode skips redrawing the card.
        viewModel.overview.observe(viewLifecycleOwner) { overview: QuizOverview? ->
            if (overview != null) {
                quizOverview = overview
            }

            if (!shouldShowNewCharts) {
                updateOverview(quizOverview)
            }

            refreshVisibility()
        }
    }

    private fun updateOverview(quizOverview: QuizOverview) {
        // The no-internet view is cleared first, so any data that arrives removes an earlier
        // offline state.
        binding.noInternetConnection.visibility = View.GONE
        val isFragmentContainedInPeldaToActivity = requireActivity() is PeldaToActivity
        // Inside PeldaToActivity the overview counts as empty when nothing is correct or
        // wrong, even if open questions exist; elsewhere only when all is 0. refreshVisibility
        // uses the same test, so keep the two in step.
        if ((isFragmentContainedInPeldaToActivity && quizOverview.correct == 0 && quizOverview.wrong == 0) ||
                (!isFragmentContainedInPeldaToActivity && quizOverview.all == 0)) {
            // On the empty path only visibility is recomputed; the chart, counts and button label
            // keep their previous values.
            refreshVisibility()
            binding.cardViewOverview.visibility = View.GONE
        }
        else {
            binding.cardViewOverview.visibility = View.VISIBLE
            updatePieChart(quizOverview)
            updateStatistics(quizOverview)
            updateStartButton(quizOverview)
        }
    }

    @Subscribe
    fun onPhaseSelectedEvent(event: StructureDefaults?) {
        // In the special case the phase comes from the selected topic id; otherwise from the
        // selected mission.
        var phaseId = prefs.getSelectedPeldaToTopicId()
        if (!quizOverviewSpecialCase) { phaseId = prefs.selectedMission }

        // 0 and -1 both mean no phase chosen. Example: mission 7 gives TimedKey("phase", 7), while
        // mission 0 gives TimedKey("spaced-repetition", 0).
        scope = if (phaseId == -1 || phaseId == 0) {
            "spaced-repetition"
        } else {
            "phase"
        }

        // The posted key is received by onQuizOverviewRefreshEvent, including in this fragment,
        // which turns it into a new scope and a refresh.
        EventBus.getDefault().post(TimedKey(scope!!, phaseId.toLong()))
    }

    @Subscribe
    fun onQuizOverviewRefreshEvent(scopeWrapper: TimedKey) {
        // The TimedKey's key and timestamp fields are reused as scope and scopeId; timestamp here
        // carries the phase id, not a time.
        val scope = scopeWrapper.key
        val scopeId = scopeWrapper.timestamp
        Log.e("onQuizOverviewRefresh", "onQuizOverviewRefreshEvent: $scope, $scopeId")
        this.scope = scope
        this.scopeId = scopeId
        onRefresh()
    }

    @Subscribe
    fun onNetworkConnectionChanged(event: ConnectionChangeReceiver.ConnectivityEvent) {
        // Only a reconnect triggers a refresh; losing the connection leaves the screen as it is.
        if (event.isConnected()) {
            onRefresh()
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here pairs with the registration in onResume; the reverse order would
        // leave this fragment registered twice or not at all.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        // Every resume reloads the data, so results from the quiz activity show up on return.
        onRefresh()
    }

    override fun onRefresh() {
        if (SelvivoApplication.instance.isConnected()) {
            // The chart requests use scopeId but do not depend on scope; video content is skipped
            // and its layout hidden for scope id 0.
            if (shouldShowNewCharts) {
                binding.cardViewOverview.visibility = View.GONE
                viewModel.getCurrent(scopeId)
                viewModel.getCorrectAnswers(scopeId)
                viewModel.getTrend(scopeId)
                if(scopeId == 0L)
                    binding.layoutFragmentVideoContent.visibility = View.GONE
                else
                    viewModel.getVideoContent(scopeId)
            }

            if (scope == "search") {
                // Searching needs a non-empty term; otherwise nothing is loaded for the search
                // scope.
                if (searchTerm != null && !searchTerm!!.isEmpty()) {
                    searchTerm?.let { viewModel.getQuizOverview(it) }
                }
            }
            else if (scope == "spaced-repetition") {
                // The spaced-repetition scope always loads with id 0, whatever scopeId currently
                // holds.
                viewModel.loadQuizOverview(0L, "spaced-repetition")
            }
            else if (scope != null) {
                viewModel.loadQuizOverview(scopeId, scope!!)
            }
        }
        else {
            // Offline, only the lecture scope has a local source, keyed "l_" plus the id, for
            // example "l_42". All other scopes load nothing.
            if (TextUtils.equals(scope, "lecture")) {
                viewModel.getLocalLectureQuizData("l_$scopeId")
            }
        }
    }

    fun showLoading() {
        // Only shows the all-questions label; nothing in the shown code hides it again.
        binding.labelAllQuestions.visibility = View.VISIBLE
    }

    fun updateSearchTerm(searchTerm: String?) {
        // The new term only affects loading while scope is "search", but the refresh runs for
        // every scope.
        this.searchTerm = searchTerm
        onRefresh()
    }

    private val chartRenderer: ChartHelper by inject()

    private fun updatePieChart(quizOverview: QuizOverview) {
        var open = quizOverview.open
        if (quizOverview.all != 0) {
            // This only ever shows the card; hiding it is left to updateOverview and onRefresh.
            binding.cardViewOverview.visibility = View.VISIBLE
        }
        // With no questions at all, open is set to 100, so total is 100 and the chart shows a
        // single full open slice.
        if (open == 0 && quizOverview.correct == 0 && quizOverview.wrong == 0) {
            open = 100
        }
        val total = open + quizOverview.wrong + quizOverview.correct

        // Integer division truncates. Example: correct 1, wrong 1, open 1 give total 3 and slices
        // of 33, 33 and 33, which sum to 99.
        val correct = quizOverview.correct * 100 / total
        val wrong = quizOverview.wrong * 100 / total
        open = open * 100 / total

        val percentages = floatArrayOf(correct.toFloat(), wrong.toFloat(), open.toFloat())

        if (quizOverviewSpecialCase &&
                scopeId != 0.toLong() &&  scopeId != -1.toLong()) {
            // For a specific phase in the special case, the chart has two slices: the correct
            // share of answered questions and the rest. Example: correct 3, wrong 1 gives 75 and
            // 25.
            val answered = quizOverview.correct / (quizOverview.wrong.toFloat() + quizOverview.correct) * 100f
            chartRenderer.showPieChart(binding.piegraph, floatArrayOf(answered, 100f - answered))
        }
        else {
            chartRenderer.showPieChart(binding.piegraph, percentages)
        }
    }

    private fun updateStatistics(quizOverview: QuizOverview) {
        // Each label is a format string filled with one count: correct for memorized, wrong for
        // due and open for unanswered.
        binding.quizDashboard.memorizedQuestionsCta.text = String.format(getString(R.string.label_button_memorized), quizOverview.correct)
        binding.quizDashboard.dueQuestionsCta.text = String.format(getString(R.string.label_button_due_today), quizOverview.wrong)
        binding.quizDashboard.unansweredQuestionsCta.text = String.format(getString(R.string.label_button_unanswered), quizOverview.open)
        // The default percentage is correct out of all. Example: 3 correct of 4 gives 75%.
        binding.answeredQuestions.text =
                ((quizOverview.correct.toFloat() / quizOverview.all) * 100f).roundHalfToEven().toString() + "%"
        // When the unanswered button is hidden, the count line becomes a deck size. For a specific
        // phase, both the percentage and the count switch to answered questions only, for example
        // 3 correct and 1 wrong gives 75% of 4.
        if (quizOverview.open == 0 || quizOverviewSpecialCase) {
            binding.quizDashboard.unansweredQuestionsCta.visibility = View.GONE
            val questionsCount = if (scopeId != 0.toLong() && scopeId != -1.toLong()) {
                binding.answeredQuestions.text = (quizOverview.correct / (quizOverview.wrong.toFloat() + quizOverview.correct) * 100f).roundHalfToEven().toString() + "%"
                quizOverview.answered
            }
            else {
                quizOverview.all
            }
            // The plural resource gets questionsCount both to choose the plural form and to fill
            // it in.
            binding.answeredCount.text = resources.getQuantityString(R.plurals.label_questions_in_deck, questionsCount, questionsCount)
        }
        else {
            binding.quizDashboard.unansweredQuestionsCta.visibility = View.VISIBLE
            // Shows answered out of all, for example 5 of 8.
            binding.answeredCount.text = String.format(getString(R.string.label_count_answered), quizOverview.answered, quizOverview.all)
        }
    }

    private fun updateStartButton(quizOverview: QuizOverview) {
        binding.quizDashboard.run {
            // The branches are tried in order and match startQuiz. Example: answered 5, wrong 0,
            // correct 5, all 8 skips the first two and offers the unanswered questions.
            when {
                quizOverview.answered == 0 -> {
                    reviewDueQuestionsCta.setText(R.string.label_button_start_quiz)
                }
                quizOverview.wrong == 0 && quizOverview.correct == quizOverview.all -> {
                    reviewDueQuestionsCta.setText(R.string.action_quiz_repeat)
                }
                quizOverview.wrong == 0 -> {
                    reviewDueQuestionsCta.setText(R.string.label_button_do_unanswered_questions)
                }
                else -> {
                    reviewDueQuestionsCta.setText(R.string.label_button_review_due_questions)
                }
            }
        }
    }

    private fun onReviewClicked() {
        startQuiz()
    }

    private fun onOpenQuestionsClicked() {
        quizOverview?.let {
            // Passes the open count as the total, so an overview with no open questions starts
            // nothing.
            startQuizActivity(openQuestions, it.open, "open")
        }
    }

    private fun startQuiz() {
        // Same branch order as updateStartButton. A fully memorized deck opens the dialog, any
        // wrong answers start the due list, and in every other case, including no answers yet, the
        // open list starts.
        quizOverview?.run {
            if (answered != 0) {
                if (wrong == 0 && correct == all) {
                    showMemorizedDialog(this)
                    // Each return ends the method, so at most one dialog or quiz is started per
                    // click.
                    return
                } else if (wrong != 0) {
                    startQuizActivity(dueQuestions, wrong, "due")
                    return
                }
            }
            startQuizActivity(openQuestions, open, "open")
        }
    }

    private fun showMemorizedDialog(quizOverview: QuizOverview) {
        AlertDialog.Builder(context)
                .setTitle(getString(R.string.memorized_dialog_title))
                .setMessage(R.string.memorized_dialog_content)
                .setPositiveButton(R.string.memorized_dialog_positive_button, QuizOverviewDialogListener(this, quizOverview))
                .setNegativeButton(R.string.memorized_dialog_negative_button, DialogDismissListener(0))
                .show()
    }

    private fun onStartQuizClicked() {
        startQuiz()
    }

    private fun onDueClicked(quizOverview: QuizOverview) {
        // The parameter shadows the field; the handler at setup passes the field's value at click
        // time.
        quizOverview?.let {
            startQuizActivity(dueQuestions, it.wrong, "due")
        }
    }

    private fun onMemorizedClicked() {
        quizOverview?.let {
            // Shows the same dialog as showMemorizedDialog, built from the current overview.
            AlertDialog.Builder(context)
                    .setTitle(getString(R.string.memorized_dialog_title))
                    .setMessage(R.string.memorized_dialog_content)
                    .setPositiveButton(R.string.memorized_dialog_positive_button, QuizOverviewDialogListener(this, it))
                    .setNegativeButton(R.string.memorized_dialog_negative_button, DialogDismissListener(0))
                    .show()
        }
    }

    fun onMemorizedTotalClicked(quizOverview: QuizOverview) {
        // The total is the correct count, so it matches the number of memorized questions in the
        // overview.
        startQuizActivity(memorizedQuestions, quizOverview.correct, "memorized")
    }

    private fun refreshVisibility() {
        // The stored menu item is null before the menu is prepared, in which case the safe call
        // skips it.
        curriculumPickerMenuItem?.isVisible = quizOverviewSpecialCase
        val isFragmentContainedInPeldaToActivity = requireActivity() is PeldaToActivity
        // Uses the same emptiness test as updateOverview.
        if ((isFragmentContainedInPeldaToActivity && quizOverview.correct == 0 && quizOverview.wrong == 0) ||
                (!isFragmentContainedInPeldaToActivity && quizOverview.all == 0)) {
            // With shouldShowEmptyScreen set, an empty overview changes no views here, so whatever
            // was visible before stays.
            if (!shouldShowEmptyScreen && SelvivoApplication.instance.isConnected()) {
                binding.scrollView.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
            }
            else if (!shouldShowEmptyScreen && !SelvivoApplication.instance.isConnected())
                binding.noInternetConnection.visibility = View.VISIBLE
        }
        else {
            // Any non-empty overview shows the content and hides the empty view, whatever the
            // connection state.
            binding.scrollView.visibility = View.VISIBLE
            binding.emptyView.visibility = View.GONE
        }
    }

    private fun startQuizActivity(questions: QuizQuestionsList, totalQuestions: Int, status: String) {
        // Offline, only a dialog is shown and no activity starts, even when the questions are in
        // the local lists.
        if (!SelvivoApplication.instance.isConnected()) {
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(getString(R.string.title_question_no_internet))
                    .setMessage(getString(R.string.content_question_no_internet))
            builder.setPositiveButton(getString(R.string.response_ok), CancelOrDismissListener(2))
                    .show()
            return
        }
        // totalQuestions comes from the overview counts, not from the list size. After an online
        // load the lists may still be empty, so the intent can carry an empty id list with a
        // non-zero count.
        if (totalQuestions != 0) {
            val questionIds = ArrayList<Int>()
            for (question in questions.items) { questionIds.add(question.id) }

            val intent = Intent(context, QuizActivity::class.java).apply {
                putExtra("quiz_overview", quizOverview)
                putExtra("param_quiz_questions_count", totalQuestions)
                // Uses the same "l_" plus id form as the offline loader in onRefresh.
                putExtra("arg_lecture_uid", "l_$scopeId")
                putExtra("question_ids_lis", questionIds)
                putExtra("questions_status", status)
                putExtra("scope", scope)
                putExtra("scope_id", scopeId)
                putExtra("search_term", searchTerm)
                // The enum is passed by ordinal, so the receiving side must read it back with the
                // same ordering.
                putExtra("VIDEO_PREVIEW_ORIGIN",
                    PeldaToVideoPreviewActivity.VideoPreviewOrigin.SPACED_REPETITION.ordinal)
            }

            startActivity(intent)
        }
    }

    private fun showVideoContent(itemList: List<Item>?) {
        if (activity == null || itemList == null) {
            binding.layoutFragmentVideoContent.visibility = View.GONE
            return
        }

        // Scope id 0 hides the video section here as well as in onRefresh, whichever runs first.
        if(itemList.isEmpty() || scopeId == 0L) {
            binding.layoutFragmentVideoContent.visibility = View.GONE
            return
        }

        binding.layoutFragmentVideoContent.visibility = View.VISIBLE
        // If the child fragment is missing, the method returns with the layout already made
        // visible and nothing shown in it.
        val cardVideoContentFragment = childFragmentManager.findFragmentById(R.id.fragment_video_content) as CardVideoContentFragment?

        if(cardVideoContentFragment == null) {
            return
        }

        val videoContentList = arrayListOf<Item>()
        for(item in itemList) {
            // This reads as progress == null || (correct <= 0 && wrong <= 0). Items are kept only
            // if they have progress and at least one answer. Example: correct 0, wrong 2 is kept.
            if(item.progress == null || item.progress.questions.correct <= 0 && item.progress.questions.wrong <= 0)
                continue

            videoContentList.add(item)
        }

        if(!videoContentList.isEmpty()) {
            cardVideoContentFragment.showItems(videoContentList)
            binding.layoutFragmentVideoContent.visibility = View.VISIBLE
        }
        else {
            binding.layoutFragmentVideoContent.visibility = View.GONE
        }
    }

    private fun showTotalDueChart(peldaToCard: PeldaToCard?) {
        // Incoming chart data clears any earlier no-internet view, even when the card itself is
        // not found.
        binding.noInternetConnection.visibility = View.GONE
        if (activity == null || peldaToCard == null) {
            return
        }

        val cardTotalDueFragment = childFragmentManager.findFragmentById(R.id.fragment_total_due) as CardTotalDueFragment?
        if (cardTotalDueFragment != null) {
            // The card gets a NavigationClickListener built on this fragment with the argument 9.
            cardTotalDueFragment.showDueSummary(peldaToCard, NavigationClickListener(this, 9))
            binding.layoutFragmentTotalDue.visibility = View.VISIBLE
        }
    }

    private fun showTotalDeckChart(peldaToCorrectAnswers: PeldaToCorrectAnswers?) {
        if (activity == null || peldaToCorrectAnswers == null) {
            return
        }

        // Each chart card's layout becomes visible only when its child fragment is found, so a
        // missing fragment leaves that section as it was.
        val cardTotalDeckFragment = childFragmentManager.findFragmentById(R.id.fragment_total_deck) as CardTotalDeckFragment?
        if (cardTotalDeckFragment != null) {
            cardTotalDeckFragment.showCorrectAnswers(peldaToCorrectAnswers)
            binding.layoutFragmentTotalDeck.visibility = View.VISIBLE
        }
    }

    private fun showQuestionsAnsweredChart(peldaToTrend: PeldaToTrend?) {
        if (activity == null || peldaToTrend == null) {
            return
        }

        val cardQuestionsAnsweredOnTimeFragment = childFragmentManager.findFragmentById(R.id.fragment_questions_answered) as CardQuestionsAnsweredOnTimeFragment?
        if (cardQuestionsAnsweredOnTimeFragment != null) {
            cardQuestionsAnsweredOnTimeFragment.updateTrend(peldaToTrend)
            binding.layoutFragmentQuestionsAnswered.visibility = View.VISIBLE
        }
    }

    companion object {
        /** The continue button (app.clicks.QuizClickListener's default kind): starts the quiz. */
        @JvmStatic
        fun onContinueQuizClicked(fragment: PeldaToQuizOverviewFragment) {
            fragment.onStartQuizClicked()
        }

        /** The overview for a scope; the empty screen shows when it has no questions. */
        @JvmStatic
        fun newInstance(scope: String?, scopeId: Long, shouldShowEmptyScreen: Boolean): PeldaToQuizOverviewFragment {
            // Only scope, id and the empty-screen flag are set; from onCreate's defaults this
            // gives no toolbar, no settings menu, no new charts and no special case.
            val fragment = PeldaToQuizOverviewFragment()
            fragment.arguments = Bundle().apply {
                putString("scope", scope)
                putLong("scope_id", scopeId)
                putBoolean("SHOULD_SHOW_EMPTY_SCREEN", shouldShowEmptyScreen)
            }
            return fragment
        }

        /** The review-due button. */
        @JvmStatic
        fun onReviewClicked(fragment: PeldaToQuizOverviewFragment) {
            fragment.onReviewClicked()
        }

        /** The selected-phase chip: the phase is reset and the quiz pool reloaded. */
        @JvmStatic
        fun onRefreshQuizPool(fragment: PeldaToQuizOverviewFragment) {
            fragment.resetPhaseAndRefresh(fragment)
        }

        /** The memorized dialog's confirm button (QuizOverviewDialogListener) starts the memorized list. */
        @JvmStatic
        fun onMemorizedClicked(fragment: PeldaToQuizOverviewFragment, quizOverview: QuizOverview) {
            fragment.onMemorizedTotalClicked(quizOverview)
        }
    }
}
