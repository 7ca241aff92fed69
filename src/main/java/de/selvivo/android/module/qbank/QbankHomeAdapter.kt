/*
 * Drives a RecyclerView of question-bank home cards. It keeps an ordered list of view-type keys in
 * which each type appears at most once. Public setters store data in nullable fields and then
 * insert or refresh their card's key, and onBindViewHolder reads those fields back when the card
 * is drawn. Switch listeners in the scoring cards either pass the user's choice to the onToggle
 * callback or update local mode fields and redraw the score block in place. Button clicks open the
 * learning path catalog, a web view for creating or listing tests, or an info dialog.
 */
package de.selvivo.android.module.qbank

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core2.ChartHelper
import de.selvivo.android.app.presentation.learningpath.navigation.LPCatalogActivity
import de.selvivo.android.dao.model.qbank.QbankItem
import app.ui.binding.DropdownMenuBinding
import app.ui.binding.PreviousTestsCardBinding as ItemPreviousTestsCardBinding
import app.ui.binding.QbankTestCardBinding as ItemQbankTestCardBinding
import app.ui.binding.ScoreBaseBinding
import app.ui.binding.ViewPartialScoringBinding
import app.ui.binding.PartialScoringOldBinding as ViewPartialScoringOldBinding
import de.selvivo.android.hew.R
import de.selvivo.android.module.home.CardFormatter
import de.selvivo.android.module.home.IntSortKey
import de.selvivo.android.module.qbank.model.QbankUrlType
import kotlin.math.roundToInt
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import de.selvivo.android.app.core.data.home.qbank.QbankPerformance
import entities.QBankQuestion
import androidx.appcompat.content.res.AppCompatResources

/**
 * onToggle receives the new checked state only when the user presses one of the accuracy switches,
 * not when a rebind sets the switch in code.
 */
class QbankHomeAdapter constructor(
    activity: FragmentActivity,
    private val fragmentManager: FragmentManager,
    private val onToggle: (Boolean) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), KoinComponent {

    /**
     * The chart helper is resolved through Koin on the first access to value, which happens inside
     * bindScoreBlock.
     */
    private val pieChartLazy: Lazy<ChartHelper> = inject()

    private val activity: Activity = activity
    /**
     * Each entry's value is one of the TYPE_ constants. Entries are re-sorted after every insert,
     * so screen order comes from IntSortKey's ordering and not from the order of the setter calls.
     */
    private val items = ArrayList<IntSortKey>()

    private fun getDropdownMenuBinding(parent: ViewGroup) = DropdownMenuBinding.inflate(LayoutInflater.from(parent.context), parent)
    /**
     * The exam preparation card and the custom tests card share this layout; onBindViewHolder
     * fills in different texts, icons and actions for each.
     */
    private fun getCardBinding(parent: ViewGroup) = ItemQbankTestCardBinding.inflate(LayoutInflater.from(parent.context), parent)
    private fun getPartialScoringBinding(parent: ViewGroup) = ViewPartialScoringOldBinding.inflate(LayoutInflater.from(parent.context), parent)
    private fun getPartialScoringViewBinding(parent: ViewGroup) = ViewPartialScoringBinding.inflate(LayoutInflater.from(parent.context), parent)
    private fun getPreviousTestBinding(parent: ViewGroup) = ItemPreviousTestsCardBinding.inflate(LayoutInflater.from(parent.context), parent)

    /**
     * A null value in any of these fields means it has not been set yet. The checks further down
     * compare with == true, so null reads as false.
     */
    private var dropdownItems: List<QbankItem>? = null
    var selectedItem: QbankItem? = null
    private var score: QbankPerformance? = null
    private var showYourAccuracy: Boolean? = null
    private var overallScoreChecked: Boolean? = null
    private var previousTests: List<QBankQuestion>? = null
    private var questionsUsedMode: Boolean? = null

    /**
     * viewType comes from getItemViewType, which returns the stored key's value.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = when (viewType) {
            TYPE_DROPDOWN_MENU -> getDropdownMenuBinding(parent)
            TYPE_EXAM_PREPARATION_CARD -> getCardBinding(parent)
            TYPE_CUSTOM_TESTS -> getCardBinding(parent)
            TYPE_PARTIAL_SCORING -> getPartialScoringBinding(parent)
            TYPE_PREVIOUS_TESTS -> getPreviousTestBinding(parent)
            TYPE_PARTIAL_SCORING_VIEW -> getPartialScoringViewBinding(parent)
            else -> null
        }
        // A view type outside the listed constants leaves binding null, so the !! throws a
        // NullPointerException.
        return QbankTopicViewHolder(binding!!)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val ctx = activity
        when ((holder as QbankTopicViewHolder).itemViewType) {
            TYPE_DROPDOWN_MENU -> {
                // The dropdown card stays unbound until setDropdownItems has supplied a list.
                val items = dropdownItems ?: return
                val titles = Array(items.size) { "" }
                var selected = ""
                // If selectedItem has the id of items[1] and no other entry shares that id,
                // selected becomes items[1].title. With no selection or no match, the field shows
                // an empty string.
                for (i in items.indices) {
                    titles[i] = items[i].title
                    selectedItem?.let {
                        if (items[i].id == it.id) {
                            selected = items[i].title
                        }
                    }
                }

                val adapter = ArrayAdapter(ctx, R.layout.listitem_dropdown, titles)
                val dropdown = holder.binding as DropdownMenuBinding

                dropdown.run {
                    // Passing false as the filter argument sets the text without starting
                    // AutoCompleteTextView filtering, so no suggestion popup opens during binding.
                    dropdownInput.setText(selected, /* filter */ false)
                    dropdownInput.setAdapter(adapter)
                    dropdownInput.onItemClickListener = QbankItemClickListener(items)
                }
            }

            TYPE_EXAM_PREPARATION_CARD -> {
                (holder.binding as ItemQbankTestCardBinding).run {
                    headerTitle.text = ctx.getString(R.string.title_exam_preparation)
                    headerSubtitle.text = ctx.getString(R.string.subtitle_exam_preparation)
                    actionButton.text = ctx.getString(R.string.action_exam_preparation)
                    headerIcon.setImageDrawable(AppCompatResources.getDrawable(ctx, R.drawable.ic_learning_path_24px))
                    actionButton.setOnClickListener { openLearningPathCatalog() }
                }
            }

            TYPE_CUSTOM_TESTS -> {
                (holder.binding as ItemQbankTestCardBinding).run {
                    headerTitle.text = ctx.getString(R.string.title_custom_tests)
                    headerSubtitle.text = ctx.getString(R.string.subtitle_custom_tests)
                    actionButton.text = ctx.getString(R.string.action_custom_tests)
                    headerIcon.setImageDrawable(AppCompatResources.getDrawable(ctx, R.drawable.ic_text_box_plus_24px))
                    actionButton.setOnClickListener { openCreateTest() }
                }
            }

            TYPE_PARTIAL_SCORING -> {
                val vh = holder.binding as ViewPartialScoringOldBinding
                bindScoreBlock(vh)
                // isChecked is assigned before the new listener. A listener left from an earlier
                // bind may still fire, but onChartToggleChanged ignores changes the user did not
                // press.
                val accuracyOnly = showYourAccuracy == true
                val yourScoreSwitch = vh.includePointsSwitch
                yourScoreSwitch.isChecked = accuracyOnly
                yourScoreSwitch.setOnCheckedChangeListener { source, value -> onChartToggleChanged(source, value) }
                val showQuestionsUsed = questionsUsedMode == true
                vh.limitLatestSwitch.isChecked = showQuestionsUsed
                // The questions used switch redraws only this card's score block and does not go
                // through onToggle.
                vh.limitLatestSwitch.setOnCheckedChangeListener { source, value -> onQuestionsUsedToggled(vh, source, value) }
                val infoButton = vh.infoIcon
                infoButton.setOnClickListener { showScoringInfo() }
            }

            TYPE_PREVIOUS_TESTS -> {
                (holder.binding as ItemPreviousTestsCardBinding).run {
                    headerTitle.text = ctx.getString(R.string.title_previous_tests)
                    // A new QbankAdapter is built on every bind from the current previousTests
                    // list.
                    val adapter = QbankAdapter(activity as FragmentActivity, previousTests, fragmentManager)
                    itemsRecycler.adapter = adapter
                    itemsRecycler.layoutManager = LinearLayoutManager(ctx)
                    itemsRecycler.visibility = View.VISIBLE
                    actionButton.text = ctx.getString(R.string.action_previous_tests)
                    // The inner adapter is passed along so that the click can use its subscription
                    // check and locked message.
                    actionButton.setOnClickListener { onPreviousTestsClicked(adapter) }
                }
            }

            TYPE_PARTIAL_SCORING_VIEW ->{
                val vh = holder.binding as ViewPartialScoringBinding
                val stats = score?.stats
                // The include points switch and the overall styling of your score both depend on
                // the performance flag being enabled.
                val showChart = score?.flag?.enabled == true
                val completionViewText = vh.completionView
                val percent = stats?.percentCorrect
                completionViewText.percentText.text = String.format("%d%%",percent)
                val answerText = ctx.getString(R.string.partial_scoring_questions_answered,stats?.answeredCount,stats?.total)
                completionViewText.pointsText.text = answerText
                val yourScoreView = vh.yourScoreView
                // score!! makes a set score a precondition for binding this card; if it is null,
                // the bind throws.
                CardFormatter.applyPerformanceStyle(ctx, yourScoreView, score!!, overallScoreChecked== true && showChart)
                val peersScoreTest = vh.peersScoreView
                peersScoreTest.percentText.text = String.format("%d%%",stats?.peersPercent)
                peersScoreTest.pointsText.setText(R.string.points_scored_on_average)
                (holder.binding as ViewPartialScoringBinding).limitLatestAttemptSwitch.isChecked = showYourAccuracy == true
                (holder.binding as ViewPartialScoringBinding).limitLatestAttemptSwitch.setOnCheckedChangeListener { buttonView, isChecked ->  this.onChartToggleChanged(buttonView, isChecked) }
                (holder.binding as ViewPartialScoringBinding).includePointsSwitch.visibility = if(showChart) View.VISIBLE else View.GONE
                (holder.binding as ViewPartialScoringBinding).includePointsSwitch.isChecked = overallScoreChecked == true
                (holder.binding as ViewPartialScoringBinding).includePointsSwitch.setOnCheckedChangeListener { buttonView, isChecked ->this.onOverallScoreToggled(yourScoreView, buttonView, isChecked) }
            }
        }
    }

    override fun getItemCount(): Int = items.size
    /**
     * The key's value doubles as the RecyclerView view type.
     */
    override fun getItemViewType(position: Int): Int = items[position].value

    /** Returns the position of the given view type, or -1 if it is not present.  */
    private fun findItemIndex(type: Int): Int {
        // The scan returns the last matching index. upsertItemType keeps at most one entry per
        // type, so that is the only match.
        var foundAtPosition = -1
        for (i in items.indices) {
            if (items[i].value == type) {
                foundAtPosition = i
            }
        }
        return foundAtPosition
    }

    /** Inserts the view type item if it does not exist yet.  */
    private fun upsertItemType(type: Int) {
        // An existing card is just rebound. A new one is added and the list is sorted, which can
        // shift the positions of other cards, so the whole data set is refreshed.
        val position = findItemIndex(type)
        when {
            position != -1 -> notifyItemChanged(position)
            else -> {
                items.add(IntSortKey(type))
                items.sort()
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Binds the current [score] into the partial scoring binding.
     * Applies bar chart styling with the accuracy colors.
     */
    private fun bindScoreBlock(vh: ViewPartialScoringOldBinding) {
        // Without stats the block is left as it is, including every visibility setting below.
        val stats = score?.stats ?: return
        val showQuestionsUsed = questionsUsedMode == true

        // Toggle display based on limitLatestSwitch
        val displayCount = if (showQuestionsUsed) stats.usedCount else stats.answeredCount
        // Integer division truncates the result: 37 of 120 gives 3700 / 120 = 30. A total of 0
        // gives 0 instead of a division error.
        val completion = if (stats.total != 0) (displayCount * 100 / stats.total) else 0

        val totalCompleted = if (showQuestionsUsed) R.string.questions_used else R.string.questions_answered
        val questionText = activity.getString(totalCompleted, displayCount, stats.total)
        vh.attemptLabel.text = HtmlCompat.fromHtml(questionText, HtmlCompat.FROM_HTML_MODE_LEGACY)

        // Update limit label and progress using completion percent
        vh.limitLabel.text = String.format("%d%%", completion)
        vh.progressIndicator.progress = completion

        // Update percent text to show accuracy (yours or overall)
        val yourOwnScore = showYourAccuracy == true
        val percentText = if (yourOwnScore) {
            activity.getString(R.string.label_your_accuracy)
        } else {
            // getText keeps any styling in the string resource, while the other branch uses
            // getString, which returns plain text.
            activity.getText(R.string.label_your_overall_accuracy)
        }
        vh.percentText.text = percentText

        val correctCount = stats.correct
        val correctWithAiCount = stats.correctWithAi
        // Incorrect answers are the answered ones that are neither correct nor correct with AI: 50
        // answered, 30 correct and 5 with AI gives 15.
        val incorrectCount = stats.answeredTotal - correctCount - correctWithAiCount
        // Omitted questions only count in questions used mode. For example, 80 questions minus 50
        // answered gives 30; otherwise the value is 0.
        val omittedCount = if (showQuestionsUsed) stats.questionsTotal - stats.answeredTotal else 0

        // The scores are hidden when nothing counts in the current mode or the bank has no
        // questions.
        val hideAllScores = displayCount == 0 || stats.questionsTotal == 0

        val pieChartHelper = pieChartLazy

        // In questions used mode the shares are taken of questionsTotal: 30 correct of 80 is 37.5.
        // Otherwise they are taken of answeredTotal: 30 of 50 is 60.
        val correctPercent = if (showQuestionsUsed) correctCount * 100f / stats.questionsTotal else correctCount * 100f / stats.answeredTotal
        val correctWithAiPercent = if (showQuestionsUsed) correctWithAiCount * 100f / stats.questionsTotal  else correctWithAiCount * 100f / stats.answeredTotal
        val incorrectPercent = if (showQuestionsUsed) incorrectCount * 100f / stats.questionsTotal  else incorrectCount * 100f / stats.answeredTotal
        val omittedPercent = if (showQuestionsUsed) omittedCount * 100f / stats.questionsTotal  else 0f

        // The chart receives the slices in a fixed order: correct, correct with AI, incorrect,
        // omitted.
        val dataSet = floatArrayOf(
            correctPercent,
            correctWithAiPercent,
            incorrectPercent,
            omittedPercent,
        )
        // When the scores are hidden, the chart and the four labels keep their previous content
        // and are only hidden below.
        if(!hideAllScores)
        {
            pieChartHelper.value.showPieChartWithLabels(vh.pieChart, dataSet)

            // Each label is built from its name, the rounded percent and the raw count. For
            // example, 37.5 rounds to 38.
            vh.titleText.text = activity.getString(
                R.string.accuracy,
                activity.getString(R.string.correct),
                correctPercent.roundToInt(),
                correctCount
            )

            vh.subtitleText.text =  activity.getString(
                R.string.accuracy,
                activity.getString(R.string.correct_with_ai_tutor),
                correctWithAiPercent.roundToInt(),
                correctWithAiCount
            )

            vh.completionText.text =  activity.getString(
                R.string.accuracy,
                activity.getString(R.string.incorrect),
                incorrectPercent.roundToInt(),
                incorrectCount
            )

            vh.detailText.text = activity.getString(
                R.string.accuracy,
                activity.getString(R.string.omitted),
                omittedPercent.roundToInt(),
                omittedCount
            )
        }

        // Show or hide the score views depending on available data and mode
        vh.scoreText.visibility = if (hideAllScores) View.VISIBLE else View.GONE
        // INVISIBLE keeps the pie chart's layout space while scoreText is shown in its place.
        vh.pieChart.visibility = if (hideAllScores) View.INVISIBLE else View.VISIBLE
        vh.percentText.visibility = if (hideAllScores) View.GONE else View.VISIBLE
        vh.titleText.visibility = if (hideAllScores) View.GONE else View.VISIBLE
        vh.completionText.visibility = if (hideAllScores) View.GONE else View.VISIBLE
        // The correct with AI line appears only when there is at least one such answer.
        vh.subtitleText.visibility = if (correctWithAiCount > 0 && !hideAllScores) View.VISIBLE else View.GONE
        vh.detailText.visibility = if (showQuestionsUsed && !hideAllScores) View.VISIBLE else View.GONE
        // The questions used mode swaps the bar chart and info icon for maxScoreText.
        vh.maxScoreText.visibility = if (showQuestionsUsed) View.VISIBLE else View.INVISIBLE
        vh.barChart.visibility = if (showQuestionsUsed) View.INVISIBLE else View.VISIBLE
        vh.infoIcon.visibility = if (showQuestionsUsed) View.GONE else View.VISIBLE

        // Bar chart data: your accuracy and peers accuracy with their colors
        val accuracyColors = setOf(
            R.color.le_frog_600 to stats.yourAccuracy.toFloat(),
            R.color.le_frog_300 to stats.peersAccuracy.toFloat()
        )
        // The bar chart is styled in both modes, even while it is invisible. Each pair links a
        // color resource to an accuracy value.
        pieChartLazy.value.styleBarChart(vh.barChart, accuracyColors)

        val yourAccuracyText = activity.getString(R.string.your_accuracy, stats.yourAccuracy)
        vh.footerText.text = yourAccuracyText

        val peersAccuracyText = activity.getString(R.string.peers_accuracy, stats.peersAccuracy)
        vh.rightText.text = peersAccuracyText

        // Show bar chart labels only when NOT in questions used mode
        vh.footerText.visibility = if (showQuestionsUsed.not() && stats.yourAccuracy != 0) View.VISIBLE else View.GONE
        // A peers accuracy of 0 hides its label the same way a zero value hides yours on
        // footerText.
        vh.rightText.visibility = if (showQuestionsUsed.not() && stats.peersAccuracy != 0) View.VISIBLE else View.GONE
    }

    /** Stores the selected item and shows the custom tests card. */
    fun showCustomTestsCard(selectedItem: QbankItem?) {
        // The stored selection later supplies the id for the create test and previous tests web
        // views.
        this.selectedItem = selectedItem
        upsertItemType(TYPE_CUSTOM_TESTS)
    }

    /** Shows the exam preparation card. */
    fun showExamPreparationCard() = upsertItemType(TYPE_EXAM_PREPARATION_CARD)

    /** Allows to refresh the view with score. */
    fun setScore(score: QbankPerformance, showYourAccuracy: Boolean) {
        this.score = score
        // This value sets the accuracy switches and picks the accuracy label on the next bind.
        this.showYourAccuracy = showYourAccuracy
        upsertItemType(TYPE_PARTIAL_SCORING)
    }

    /** Allows to refresh the view with dropdown. */
    fun setDropdownItems(list: List<QbankItem>, selectedItem: QbankItem?) {
        // The selection is stored together with the list, so the dropdown text matches on the next
        // bind.
        dropdownItems = list
        this.selectedItem = selectedItem
        upsertItemType(TYPE_DROPDOWN_MENU)
    }

    /** Allows to refresh the view with previous test overview. */
    fun setPreviousTests(items: List<QBankQuestion>?) {
        previousTests = items
        // An empty list and a null list are treated alike: the previous tests card is removed if
        // it exists.
        if (!items.isNullOrEmpty()) {
            upsertItemType(TYPE_PREVIOUS_TESTS)
        } else {
            // Remove TYPE_PREVIOUS_TESTS if there are no items to show
            val position = findItemIndex(TYPE_PREVIOUS_TESTS)
            if (position != -1) {
                // Removing one entry leaves the other entries in sorted order, so a single removal
                // notification is enough.
                this.items.removeAt(position)
                notifyItemRemoved(position)
            }
        }
    }

    /**
     * The constant values are the keys stored in items, so they decide which card a key stands
     * for.
     */
    companion object {
        /** Display type for the dropdown. */
        const val TYPE_DROPDOWN_MENU = 1

        /** Display type for the exam preparation card. */
        const val TYPE_EXAM_PREPARATION_CARD = 4

        /** Display type for the score. */
        const val TYPE_PARTIAL_SCORING = 6
        const val TYPE_PARTIAL_SCORING_VIEW = 5
        const val TYPE_PREVIOUS_TESTS = 7
        const val TYPE_CUSTOM_TESTS = 2

        /** Used to navigate to Learning Path Flow. */
        const val REQUEST_LP_FLOW = 123

        /**
         * The JvmStatic wrappers let Java code call these instance actions as static methods by
         * passing the adapter.
         */
        @JvmStatic
        fun onChartToggleChanged(adapter: QbankHomeAdapter, buttonView: CompoundButton, isChecked: Boolean) {
            adapter.onChartToggleChanged(buttonView, isChecked)
        }

        @JvmStatic
        fun openLearningPathCatalog(adapter: QbankHomeAdapter) {
            adapter.openLearningPathCatalog()
        }

        @JvmStatic
        fun showScoringInfo(adapter: QbankHomeAdapter) {
            adapter.showScoringInfo()
        }
    }

    fun openCreateTest() {
        // Nothing happens when no item is selected. Only the id is copied into a new QbankItem for
        // the web view.
        selectedItem?.let { selectedItem ->
            val url = QbankItem()
            url.id = selectedItem.id
            activity.startActivity(
                QOTDWebviewActivity.IntentFactory.createIntent(
                    activity,
                    url,
                    QbankUrlType.CREATE_TEST
                )
            )
        }
    }

    /**
     * The style is applied only on a user press, while the new state is always stored so the next
     * bind matches. score!! requires that a score is set.
     */
    fun onOverallScoreToggled(overallScoreView: ScoreBaseBinding, buttonView: CompoundButton, isChecked: Boolean) {
        if(buttonView.isPressed) {
            CardFormatter.applyPerformanceStyle(activity, overallScoreView, score!!, isChecked)
        }
        overallScoreChecked = isChecked
    }

    /**
     * A change the user did not press, such as isChecked being set during a bind, is not passed to
     * onToggle.
     */
    fun onChartToggleChanged(buttonView: CompoundButton, isChecked:Boolean)
    {
        if(buttonView.isPressed) {
            onToggle(isChecked)
        }
    }

    /**
     * Shows a dialog explaining the partial scoring chart.
     * Triggered from tapping the 'information' icon.
     */
    fun showScoringInfo() {
        // The body resource is parsed as HTML, so markup in the string is shown as formatted text.
        AlertDialog.Builder(activity).run {
            setMessage(
                HtmlCompat.fromHtml(
                    activity.getString(R.string.partial_scoring_chart_info_body), HtmlCompat.FROM_HTML_MODE_LEGACY
                )
            )
            setTitle(activity.getString(R.string.partial_scoring_chart_info_title))
            create().show()
        }
    }

    fun onPreviousTestsClicked(adapter: QbankAdapter) {
        // Without a trial or subscription, the inner adapter shows its locked message, which
        // refers to R.id.action_button, and no navigation happens.
        if (!adapter.subscriptionManager.hasFreeTrialOrSubscription()) {
            adapter.showLockedMessage(R.id.action_button)
        } else {
            selectedItem?.let { selectedItem ->
                val url = QbankItem()
                url.id = selectedItem.id
                activity.startActivity(
                    QOTDWebviewActivity.IntentFactory.createIntent(
                        activity,
                        url,
                        QbankUrlType.SHOW_PREVIOUS_TESTS
                    )
                )
            }
        }
    }

    /**
     * Changes to questions used or questions answered and updates UI.
     * Triggered from toggling the questions used/questions answered switch.
     */
    fun onQuestionsUsedToggled(vh: ViewPartialScoringOldBinding, buttonView: CompoundButton, isChecked: Boolean) {
        // The mode is stored even for changes made in code. The block is redrawn only on a user
        // press, because a rebind has already drawn it.
        questionsUsedMode = isChecked
        // Refresh the score block to update UI based on the new mode
        if (buttonView.isPressed) {
            bindScoreBlock(vh)
        }
    }

    fun openLearningPathCatalog() {
        val intent = Intent(activity, LPCatalogActivity::class.java)
        // The result comes back to the host activity under REQUEST_LP_FLOW; this adapter does not
        // handle it.
        activity.startActivityForResult(intent, REQUEST_LP_FLOW)
    }
}
