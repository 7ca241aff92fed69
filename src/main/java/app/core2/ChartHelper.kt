/*
 * Configures chart-library charts from plain arrays: a ring-style pie chart, a labelled pie chart
 * and a percent bar chart, colored from app color resources through the Application context. Both
 * pie methods take one of two paths. If the chart already holds a data set, they only swap its
 * entries and redraw. Otherwise they build the data set, apply all styling and start a one-second
 * animation. styleBarChart rebuilds its data and styling on every call. Two nested formatters turn
 * axis and slice values into percent strings.
 */
package app.core2

import android.app.Application
import android.content.Context
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import de.selvivo.android.hew.R
import numbers.NumberUtils

class ChartHelper(application: Application) {

    private val context: Context = application

    fun showPieChart(chart: PieChart, values: FloatArray) {
        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.le_frog_600),
            ContextCompat.getColor(context, R.color.cosmopolitan_600),
            ContextCompat.getColor(context, R.color.raccoon_300)
        )
        val entries = ArrayList<PieEntry>()
        for (i in values.indices) {
            entries.add(PieEntry(values[i], i))
        }

        // On a repeat call only the entries change. The hole size, colors and touch settings from
        // the first call stay, and no animation runs.
        if (chart.data != null && chart.data.dataSetCount > 0) {
            val set = chart.data.getDataSetByIndex(0) as PieDataSet
            set.values = entries
            chart.data.notifyDataChanged()
            chart.notifyDataSetChanged()
            chart.invalidate()
        } else {
            val pieDataSet = PieDataSet(entries, "")
            val pieData = PieData(pieDataSet)

            pieDataSet.sliceSpace = 0.05f
            pieDataSet.setColors(*colors)
            pieDataSet.setDrawValues(false)
            chart.setDrawHoleEnabled(true)
            // A hole of 90 percent of the radius leaves a thin ring. The transparent circle is
            // given the same radius, so no second band shows between hole and slices.
            chart.holeRadius = 90f
            chart.transparentCircleRadius = 90f

            val description = Description()
            // An empty description text keeps the chart's default description label from showing.
            description.text = ""
            chart.description = description

            chart.setTouchEnabled(false)
            chart.setDrawEntryLabels(false)
            chart.highlightValues(null)
            chart.legend.isEnabled = false
            chart.data = pieData
            chart.animateXY(1000, 1000, Easing.EaseOutCubic)
        }
    }

    fun styleBarChart(chart: BarChart, percentValues: Set<Pair<Int, Float>>) {
        chart.isDoubleTapToZoomEnabled = false
        chart.setHighlightPerTapEnabled(false)
        chart.setHighlightPerDragEnabled(false)

        val legend = chart.legend
        if (legend != null) {
            legend.isEnabled = false
        }

        val description = chart.description
        if (description != null) {
            description.isEnabled = false
        }

        val xAxis = chart.xAxis
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setDrawLabels(false)

        val rightAxis = chart.axisRight
        rightAxis.isEnabled = false
        rightAxis.setDrawAxisLine(false)
        rightAxis.setDrawGridLines(false)

        val leftAxis = chart.axisLeft
        leftAxis.isEnabled = true
        leftAxis.setDrawAxisLine(true)
        leftAxis.setDrawLabels(true)
        // The axis range is fixed to 0..100 below and the label count is forced, so the labels are
        // 0%, 25%, 50%, 75% and 100%.
        leftAxis.setLabelCount(5, true)
        leftAxis.axisLineColor = ContextCompat.getColor(chart.context, R.color.raccoon_800)
        leftAxis.setDrawGridLines(true)
        leftAxis.gridLineWidth = 0.5f
        leftAxis.enableGridDashedLine(5f, 5f, 0f)
        leftAxis.axisMinimum = 0f
        leftAxis.axisMaximum = 100f
        leftAxis.valueFormatter = PercentAxisFormatter()

        val barEntries = ArrayList<BarEntry>()
        val colors = ArrayList<Int>()
        var index = 0
        // Each pair is a color resource ID and a percent. The x position counts every pair,
        // skipped ones too, so (a, 40), (b, 0), (c, 60) draws bars at x 0 and x 2 with a gap at x
        // 1. Bar order follows the Set's iteration order.
        for ((first, second) in percentValues) {
            val percent = second
            if (percent > 0) {
                barEntries.add(BarEntry(index.toFloat(), percent))
                // A color is added only together with its entry, which keeps the color list
                // index-aligned with barEntries.
                colors.add(ContextCompat.getColor(context, first))
            }
            index++
        }

        val barDataSet = BarDataSet(barEntries, null)
        barDataSet.setColors(colors)
        barDataSet.setDrawValues(false)

        val dataSets = ArrayList<IBarDataSet>()
        dataSets.add(barDataSet)

        val barData = BarData(dataSets)
        // A width of 0.8 on x steps of 1 leaves a 0.2 gap between adjacent bars.
        barData.barWidth = 0.8f
        chart.data = barData
        chart.invalidate()
    }

    fun showPieChartWithLabels(pieChart: PieChart, values: FloatArray) {
        val colors = intArrayOf(
            ContextCompat.getColor(context, R.color.le_frog_600),
            ContextCompat.getColor(context, R.color.canyon_500),
            ContextCompat.getColor(context, R.color.cosmopolitan_600),
            ContextCompat.getColor(context, R.color.raccoon_600)
        )
        val entries = ArrayList<PieEntry>()
        for (i in values.indices) {
            entries.add(PieEntry(values[i], i))
        }

        // The same reuse rule as in showPieChart applies: an existing chart keeps its first
        // styling, including the value formatter.
        if (pieChart.data != null && pieChart.data.dataSetCount > 0) {
            val set = pieChart.data.getDataSetByIndex(0) as PieDataSet
            set.values = entries
            pieChart.data.notifyDataChanged()
            pieChart.notifyDataSetChanged()
            pieChart.invalidate()
        } else {
            val pieDataSet = PieDataSet(entries, "")
            pieDataSet.valueTextSize = 14f
            pieDataSet.setHighlightEnabled(true)
            val pieData = PieData(pieDataSet)

            pieDataSet.sliceSpace = 2f
            pieDataSet.setColors(*colors)
            pieDataSet.setDrawValues(true)
            // -0x1 is the ARGB int of opaque white.
            pieDataSet.valueTextColor = -0x1
            // Values are drawn on the slices through PieValueFormatter, which blanks small ones.
            pieDataSet.valueFormatter = PieValueFormatter()
            pieChart.setDrawHoleEnabled(false)

            val description = Description()
            description.text = ""
            pieChart.description = description

            pieChart.setTouchEnabled(false)
            pieChart.setDrawEntryLabels(false)
            pieChart.legend.isEnabled = false
            pieChart.data = pieData
            pieChart.animateXY(1000, 1000, Easing.EaseOutCubic)
        }
    }

    internal class PercentAxisFormatter : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            // The float is truncated, so 24.9 would read 24%. With the fixed labels from
            // styleBarChart, this gives whole numbers.
            return "${value.toInt()}%"
        }
    }

    internal class PieValueFormatter : ValueFormatter() {
        // Slices below 7 get no label
        override fun getFormattedValue(value: Float): String {
            // The 7 is compared against the raw slice value, so it acts as a percent only when the
            // caller passes percentages. The %d format requires NumberUtils.roundToInt to return
            // an integer type.
            return if (value >= 7f) String.format("%d%%", NumberUtils.roundToInt(value)) else ""
        }
    }
}
