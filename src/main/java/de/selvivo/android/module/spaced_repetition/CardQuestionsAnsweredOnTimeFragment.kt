/*
 * Shows a percentage trend as a line chart inside a card fragment. onCreateView inflates the
 * binding. updateTrend styles the chart and turns each trend item into one point, with the item's
 * list index as x and its percent as y. It also installs axis formatters that read the same item
 * list to label the x axis. The binding field is the only state the methods share; onDestroyView
 * clears it, and after that updateTrend no longer reaches any chart.
 */
package de.selvivo.android.module.spaced_repetition

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.ui.binding.QuestionsAnsweredCardBinding
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import de.selvivo.android.app.presentation.spaced_repetition.ColoredLineChart
import de.selvivo.android.hew.R
import app.peldato.PeldaToTrend

class CardQuestionsAnsweredOnTimeFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the
     * fragment's view exists.
     */
    private var binding: QuestionsAnsweredCardBinding? = null

    fun updateTrend(trend: PeldaToTrend) {
        // A null binding makes chart null, and every later chart call is then skipped through the
        // safe calls.
        val chart = binding?.content?.recycler as ColoredLineChart?

        // Chart setup

        chart?.apply {
            isDoubleTapToZoomEnabled = false
            isDragEnabled = false
            isHighlightPerTapEnabled = false
            isHighlightPerDragEnabled = false
            legend.isEnabled = false
            axisRight.isEnabled = false
            description.isEnabled = false

            xAxis.position = XAxis.XAxisPosition.BOTTOM
            xAxis.enableGridDashedLine(5f, 5f, 0f)
            xAxis.gridColor = ContextCompat.getColor(
                requireContext(),
                R.color.raccoon_300
            )
            // Forcing three labels places them at the minimum, middle and maximum x; with five
            // items spanning 0 to 4 the labels sit at 0, 2 and 4.
            xAxis.setLabelCount(3, true)
            xAxis.setAvoidFirstLastClipping(true)
            xAxis.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.raccoon_600
                )
            )

            axisLeft.apply {
                setDrawAxisLine(false)
                gridColor = ContextCompat.getColor(
                    requireContext(),
                    R.color.raccoon_300
                )
                // The fixed 0 to 100 range fits percent values whatever the data holds.
                axisMinimum = 0f
                axisMaximum = 100f
                // Five forced labels on 0 to 100 fall at 0, 25, 50, 75 and 100.
                setLabelCount(5, true)
                textColor = ContextCompat.getColor(
                    requireContext(),
                    R.color.raccoon_600
                )
            }

            setVisibleYRangeMinimum(0f, YAxis.AxisDependency.LEFT)
            setVisibleYRangeMaximum(100f, YAxis.AxisDependency.LEFT)
        }


        // Data set

        val entries = mutableListOf<Entry>()
        val trendItems = trend.items?.toList()


        // Only an empty non-null list shows the no-data text and returns; a null list falls
        // through to the else branch, adds no entries, and the chart gets an empty data set.
        if (trendItems != null && trendItems.isEmpty()) {
            chart?.apply {
                setNoDataText(getString(R.string.text_no_data_for_the_chart))
                clear()
            }
            return
        } else {
            // The x value is the item's position, which the x-axis formatter below maps back to
            // the item.
            trendItems?.forEachIndexed { index, trendPoint ->
                entries.add(
                    Entry(
                        index.toFloat(),
                        trendPoint.percent
                    )
                )
            }
        }

        // requireContext here runs even when chart is null, so this method must only be called
        // while the fragment is attached to a context.
        val dataSet = LineDataSet(entries, null).apply {
            setDrawValues(false)
            color = ContextCompat.getColor(
                requireContext(),
                R.color.le_frog_600
            )
            setCircleColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.le_frog_600
                )
            )
            lineWidth = 2f
            circleRadius = 5f
            circleHoleRadius = 3f
            setCircleHoleColor(Color.WHITE)
        }

        val lineData = LineData(listOf(dataSet) as List<ILineDataSet>)
        chart?.data = lineData


        // Axis value formatter

        class PercentValueFormatter : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                // Zero gets an empty label, so the bottom of the y axis stays unlabeled, while 25
                // becomes "25%".
                return if (value == 0f) {
                    ""
                } else {
                    "${value.toInt()}%"
                }
            }
        }
        chart?.axisLeft?.valueFormatter = PercentValueFormatter()
        chart?.xAxis?.valueFormatter = object : ValueFormatter() {
            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                return try {
                    // The label value is truncated to an index: four items span 0 to 3, so the
                    // middle label at 1.5 reads item 1. An index outside the list throws and falls
                    // back to the text for 7 days, while a null list passes a null days argument
                    // instead of throwing.
                    getString(R.string.last_days, trendItems?.get(value.toInt())?.days)
                } catch (e: Exception) {
                    e.printStackTrace()
                    getString(R.string.last_days, 7)
                }
            }
        }

        // Redraws so that the new data and formatters take effect.
        chart?.invalidate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = QuestionsAnsweredCardBinding.inflate(inflater, container)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
