/*
 * Shows a quiz summary for one lecture as a pie chart of correct, wrong and open shares, a
 * percentage of correct answers and a count label. onCreateView finds the required views,
 * onViewCreated reads the lecture uid and observes the view model, and onResume requests the
 * lecture, whose delivery runs showOverview.
 */
package de.selvivo.android.app.presentation.videolecture.quizoverview

import numbers.roundHalfToEven
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.core2.ChartHelper
import app.ui.binding.ViewTypeHolder
import app.util.AppUtils
import com.github.mikephil.charting.charts.PieChart
import de.selvivo.android.dao.model.quiz.QuizOverview
import de.selvivo.android.hew.R
import de.selvivo.android.model.Lecture
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class QuizOverviewFragment : Fragment() {

    private val viewModel: QuizOverviewViewModel by viewModel()

    private val pieChartRenderer: ChartHelper by inject()

    private lateinit var binding: ViewTypeHolder

    private var lectureUid: Int = 0

    /**
     * Counts the lecture's questions into a QuizOverview and fills every view from it. It relies
     * on binding, which onCreateView sets.
     */
    private fun showOverview(lecture: Lecture) {
        val overview = QuizOverview().apply { update(lecture.questions) }
        val open = overview.getOpen()
        val count = overview.wrong + open + overview.correct

        // With no questions, the chart gets three zeros, which avoids dividing by zero.
        if (count == 0) {
            pieChartRenderer.showPieChart(binding.tertiaryView as PieChart, floatArrayOf(0f, 0f, 0f))
        } else {
            // Integer division truncates the shares, so 1 correct, 1 wrong and 1 open give 33, 33
            // and 33, which sum to 99.
            val values =
                floatArrayOf(
                    (100 * overview.correct / count).toFloat(),
                    (100 * overview.wrong / count).toFloat(),
                    (100 * open / count).toFloat()
                )
            pieChartRenderer.showPieChart(binding.tertiaryView as PieChart, values)
        }

        val percent = overview.correct.toFloat() / overview.all.toFloat() * 100
        (binding.secondaryView as TextView).text =
            percent.roundHalfToEven().toString() + "%"

        (binding.primaryView as TextView).text = if (overview.getOpen() == 0) {
            // When nothing is open, the label shows the deck size through a plural resource.
            // Otherwise it shows answered out of all.
            this.resources.getQuantityString(
                R.plurals.label_questions_in_deck,
                overview.all,
                overview.all
            )
        } else {
            String.format(
                getString(R.string.label_count_answered),
                overview.answered,
                overview.all
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_quiz_overview_kt, container, false)
        // Id of the first required child view that could not be found
        var missingId = R.id.answered_count_textview
        // Each view that is found moves missingId to the next lookup, so the exception names the
        // first view the layout lacks.
        val answeredCount = view.findViewById<TextView>(R.id.answered_count_textview)
        if (answeredCount != null) {
            missingId = R.id.answered_questions
            val answeredQuestions = view.findViewById<TextView>(R.id.answered_questions)
            if (answeredQuestions != null) {
                missingId = R.id.piegraph
                val chart = view.findViewById<PieChart>(R.id.piegraph)
                if (chart != null) {
                    // The cast needs the inflated root to be a LinearLayout.
                    binding = ViewTypeHolder(
                        view as LinearLayout,
                        answeredCount,
                        answeredQuestions,
                        chart,
                        1
                    )
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()

        // Bundle.getInt gives 0 for an absent key, so 0 means no lecture. onViewCreated sets the
        // uid before onResume runs, and every resume reloads the overview.
        if (lectureUid != 0) {
            viewModel.getLecture(lectureUid)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lectureUid = requireArguments().getInt("lecture_uid")
        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.lecture.observe(viewLifecycleOwner) { showOverview(it) }
    }
}
