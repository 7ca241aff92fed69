/*
 * Shows a quiz summary for the scope named by the "scope" and "scope_id" arguments: a pie chart
 * and counts of right, wrong and open questions, plus one button to start, continue or repeat the
 * quiz. A refresh asks the view model for the overview. showOverview draws it and then requests a
 * question list, open questions first and wrong ones second. showQuestionsList stores that list
 * and enables the button, which launches QuizActivity with the question ids. When only correct
 * questions remain, the button instead asks the view model to restart; the next list that arrives
 * clicks the button itself.
 */
package de.selvivo.android.module.quiz

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog

import app.core2.ChartHelper
import app.ui.binding.QuizOverviewBinding

import de.selvivo.android.SelvivoApplication
import de.selvivo.android.dao.model.quiz.QuizOverview
import de.selvivo.android.dao.model.quiz.QuizQuestionsList
import de.selvivo.android.hew.R
import de.selvivo.android.module.lecture.quiz.QuizActivity
import de.selvivo.android.module.spaced_repetition.PeldaToVideoPreviewActivity
import de.selvivo.android.ui.BaseAppFragment

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class RegularQuizOverviewFragment : BaseAppFragment() {

    private val viewModel: RegularQuizOverviewViewModel by viewModel()
    private val pieChartHelper: ChartHelper by inject()

    private lateinit var binding: QuizOverviewBinding
    /**
     * -1 marks a missing id; onCreate reads the argument with the same default.
     */
    private var scopeId: Long = -1

    private var scope: String? = null
    /**
     * Defaults let onViewCreated draw the chart and button before any data arrives.
     */
    private var overview = QuizOverview()
    private var questionsList = QuizQuestionsList()

    // Set when every available question is already answered correctly; the quiz is restarted
    // and opened automatically once the new question list arrives.
    private var autoStartQuiz = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = QuizOverviewBinding.inflate(inflater, container)

        binding.buttonQuiz.actionCta.setOnClickListener { onQuizButtonClick() }

        // The observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are added again with each new binding.
        viewModel.quizQuestionsList().observe(viewLifecycleOwner) { list -> showQuestionsList(list) }
        viewModel.quizOverview().observe(viewLifecycleOwner) { result -> showOverview(result) }
        // An error only stops the refresh indicator; the last overview and list stay on screen.
        viewModel.quizOverviewError().observe(viewLifecycleOwner) { BaseAppFragment.stopRefreshing(binding.root) }

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            scope = requireArguments().getString("scope")
            scopeId = requireArguments().getLong("scope_id", -1)
        }
    }

    override fun onRefresh() {
        // Without a scope nothing is loaded, and the view keeps its default values.
        scope?.let {
            viewModel.loadQuizOverview(scopeId, it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The visibility hint and onResume can both trigger a refresh, so a visible fragment that
        // is resumed may request the overview twice.
        if (userVisibleHint) {
            onRefresh()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            onRefresh()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // At this point the overview is either the default or the last one received; all-zero
        // counts take the full-open branch of updatePieChart.
        updatePieChart(overview)
        updateActionButton(overview)
    }

    private fun onQuizButtonClick() {
        if (SelvivoApplication.instance.isConnected()) {
            // The restart path does not open QuizActivity directly; that happens only once a new
            // question list reaches showQuestionsList.
            if (autoStartQuiz) {
                scope?.let { scopeValue ->
                    viewModel.restartQuizAndGetOverview(scopeValue, scopeId, "open")
                }
            } else {
                val intent = Intent(context, QuizActivity::class.java)
                val questionIds = ArrayList<Int>()
                // Ids keep the list's order; QuizActivity receives them under the key below,
                // spelled as it stands.
                for (item in questionsList.items) {
                    questionIds.add(item.id)
                }
                intent.putExtra("question_ids_lis", questionIds)
                intent.putExtra(
                    "VIDEO_PREVIEW_ORIGIN",
                    PeldaToVideoPreviewActivity.VideoPreviewOrigin.QUIZ.ordinal
                )
                startActivity(intent)
            }
        } else {
            // When offline, a dialog is shown and nothing is loaded or started.
            val dialog = AlertDialog.Builder(requireContext())
            dialog.setTitle(getString(R.string.title_question_no_internet))
                .setMessage(getString(R.string.content_question_no_internet))
            dialog.setPositiveButton(
                getString(R.string.response_ok)
            ) { dialogInterface, _ -> dialogInterface.dismiss() }
            dialog.show()
        }
    }

    private fun showQuestionsList(list: QuizQuestionsList) {
        questionsList = list

        Log.d(TAG, list.toString())

        // An empty list disables the button.
        binding.buttonQuiz.actionCta.isEnabled = list.items.size > 0
        if (autoStartQuiz) {
            // The flag is cleared before the click, so performClick takes the launch branch
            // instead of restarting again.
            autoStartQuiz = false
            binding.buttonQuiz.actionCta.performClick()
        }
    }

    private fun showOverview(overview: QuizOverview) {
        Log.d(TAG, overview.toString())

        this.overview = overview
        // A non-positive total hides the card and button, but question loading below still runs.
        if (overview.all <= 0) {
            binding.cardView.visibility = View.GONE
            binding.buttonQuiz.actionCta.visibility = View.GONE
        } else {
            binding.cardView.visibility = View.VISIBLE
            binding.buttonQuiz.actionCta.visibility = View.VISIBLE

            updatePieChart(overview)

            binding.quizRightQuestions.text = String.format(
                "%d %s",
                overview.correct,
                getString(R.string.label_right_question)
            )
            binding.quizWrongQuestions.text = String.format(
                "%d %s",
                overview.wrong,
                getString(R.string.label_wrong_question)
            )
            binding.quizOpenQuestions.text = String.format(
                "%d %s",
                overview.open,
                getString(R.string.label_open_question)
            )
            binding.answeredQuestions.text = overview.answered.toString()
            binding.commonQuestions.text = overview.all.toString()

            updateActionButton(overview)
        }

        // Priority is open, then wrong, then all correct; only one list is requested per overview.
        if (overview.openAvailable > 0) {
            // A null scope returns early, so the refresh indicator is not stopped here.
            scope ?: return
            viewModel.loadQuizQuestions(scopeId, scope!!, "open")
        } else if (overview.wrongAvailable > 0) {
            scope ?: return
            viewModel.loadQuizQuestions(scopeId, scope!!, "wrong")
        } else if (overview.correctAvailable > 0 && overview.correctAvailable == overview.allAvailable) {
            // The button restarts the quiz, and the new list is opened automatically.
            autoStartQuiz = true
            BaseAppFragment.stopRefreshing(binding.root)
            // The button is enabled even if the stored list is empty, because with the flag set a
            // click restarts the quiz rather than launching it.
            binding.buttonQuiz.actionCta.isEnabled = true
        } else {
            // Nothing is available to practise, so only the refresh stops and the button keeps its
            // state.
            BaseAppFragment.stopRefreshing(binding.root)
        }
    }

    private fun updatePieChart(overview: QuizOverview) {
        // Example: correct 3, wrong 1, open 2 gives a total of 6 and shares of 50, 16 and 33,
        // because integer division drops remainders and the shares can total less than 100.
        var open = overview.open
        // Nothing answered yet: show the whole chart as open questions.
        if (overview.open == 0 && overview.correct == 0 && overview.wrong == 0) {
            // With open set to 100 and a total of 100, the chart values are 0, 0 and 100.
            open = 100
        }
        val total = overview.correct + overview.wrong + open
        val correctPercentage = overview.correct * 100 / total
        val wrongPercentage = overview.wrong * 100 / total
        val openPercentage = open * 100 / total
        val chartValues = floatArrayOf(
            correctPercentage.toFloat(),
            wrongPercentage.toFloat(),
            openPercentage.toFloat()
        )
        pieChartHelper.showPieChart(binding.piegraph, chartValues)
    }

    private fun updateActionButton(overview: QuizOverview) {
        val res = resources
        var actionResId: Int
        // Start is checked before restart, and continue is the fallback when neither applies.
        if (overview.shouldStartQuiz()) {
            actionResId = R.string.action_quiz_start
        } else if (overview.shouldRestartQuiz()) {
            actionResId = R.string.action_quiz_repeat
        } else {
            actionResId = R.string.action_quiz_continue
        }
        val actionString = res.getString(actionResId)
        binding.buttonQuiz.actionCta.text = actionString
    }

    companion object {
        private const val TAG = "RegularQuizOverviewFragment"
    }


}
