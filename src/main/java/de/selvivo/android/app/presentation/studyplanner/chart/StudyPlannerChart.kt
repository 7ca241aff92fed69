/*
 * Shows a line chart of assignment load per day, with two series per day (a due-date value and a
 * balanced value), plus an alert card that counts assignments and personal assignments. Requests
 * go through the view model: onCreateView, a picked date, a RefreshChartEvent and every resume
 * after the first all call getAssignmentsChart with the time zone offset, the day range and the
 * end-day query fragment. The LiveData observers registered in onViewCreated then redraw the chart
 * and the alert. The day range and the alert flag live in the companion, so every instance in the
 * process shares them.
 */
package de.selvivo.android.app.presentation.studyplanner.chart

import androidx.core.content.ContextCompat
import app.ui.binding.FragmentChartBinding
import de.selvivo.android.hew.R
import events.RefreshChartEvent
import de.selvivo.android.app.core.data.studyplanner.AssignmentsChartNotificationResponse
import de.selvivo.android.app.core.data.studyplanner.AssignmentsChartResponse

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker

import androidx.fragment.app.Fragment

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.google.android.material.textfield.TextInputLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Acts as its own date-set listener, so the picker built in onViewCreated calls back into
 * onDateSet.
 */
class StudyPlannerChart : Fragment(), DatePickerDialog.OnDateSetListener {
    private var binding: FragmentChartBinding? = null

    private lateinit var chart: LineChart
    /**
     * Set once on the first resume and never reset for this instance.
     */
    private var resumed = false

    private val viewModel: StudyPlannerChartViewModel by viewModel()

    /**
     * Captured when the instance is created and used only as the picker's initial date.
     */
    private val startDate = Calendar.getInstance().time

    // Query fragment for the selected end day, empty when no date is chosen
    private var endDay: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentChartBinding.inflate(inflater, container)
        EventBus.getDefault().register(this)

        // Starts the first load without showing the progress bar, unlike loadAssignmentsChart.
        viewModel.getAssignmentsChart(timezoneOffsetMinutes, daysRange, endDay)
        // The flag is shared through the companion, so once the alert is dismissed, later
        // instances skip the notification request.
        if (showNotification) {
            viewModel.getAssignmentsChartNotification()
        }

        return binding!!.root
    }

    private fun loadAssignmentsChart() {
        binding?.progressBar?.visibility = View.VISIBLE

        viewModel.getAssignmentsChart(timezoneOffsetMinutes, daysRange, endDay)
    }

    override fun onDateSet(view: DatePicker?, myear: Int, mmonth: Int, mday: Int) {
        val today = Calendar.getInstance()
        val myCalendar = Calendar.getInstance()
        // Calendar.set(year, month, day) keeps the current time of day, so the difference below is
        // measured from now to the same clock time on the chosen day.
        myCalendar[myear, mmonth] = mday

        // Calendar months are zero-based, so month index 0 is displayed as 1.
        binding!!.btnDate.editText!!.setText(String.format(Locale.US, "%d-%d-%d", myear, mmonth + 1, mday))
        val difference = myCalendar.timeInMillis - today.timeInMillis

        // DAYS.convert truncates, so picking the day after tomorrow gives a difference just over
        // two days, which becomes "&end_day=2". Picking today gives "&end_day=0".
        endDay = "&end_day=" + TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS)

        if (endDay != "") {
            // -1 is TextInputLayout's custom end icon mode, which lets the close drawable and the
            // click listener below take effect.
            binding?.btnDate?.setEndIconMode(-1)
            binding?.btnDate?.setEndIconDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_close_black_24dp))
            // Clearing the date resets the filter and reloads the chart
            binding?.btnDate?.setEndIconOnClickListener {
                endDay = ""
                binding!!.btnDate.editText!!.text.clear()
                binding?.btnDate?.setEndIconMode(TextInputLayout.END_ICON_NONE)

                loadAssignmentsChart()
            }
        }

        // Reloads with the new end day, and shows the progress bar until the observer hides it.
        loadAssignmentsChart()
    }

    /** The alert's ignore button (patientnotes.DispatchClickListener type 1). */
    fun hideNotificationCard() {
        // Clearing the companion flag also stops later instances from requesting the notification
        // in onCreateView.
        showNotification = false
        binding?.chartAlert?.visibility = View.GONE
    }

    /**
     * Uses EventBus's default thread mode, so the reload runs on whichever thread posts the event,
     * but only while this fragment is registered (between onResume and onPause).
     */
    @Subscribe
    fun onRefreshChart(event: RefreshChartEvent?) {
        loadAssignmentsChart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        chart = binding!!.chart1
        chart.setBackgroundColor(Color.WHITE)
        chart.description.isEnabled = false
        chart.setTouchEnabled(true)
        chart.setDrawGridBackground(false)

        val xAxis = chart.xAxis

        xAxis.enableGridDashedLine(10f, 10f, 0f)
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(true)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.isGranularityEnabled = true

        val leftAxis = chart.axisLeft
        val rightAxis = chart.axisRight
        rightAxis.isEnabled = false

        // Keeps the left axis starting just above zero, whatever values the data holds.
        leftAxis.axisMinimum = 0.1f
        leftAxis.setDrawGridLines(false)
        leftAxis.setDrawAxisLine(true)
        leftAxis.isGranularityEnabled = true

        chart.animateX(1500)

        chart.legend.isEnabled = false

        val startCalendar = Calendar.getInstance().apply { time = startDate }
        // The picker opens on the instance's creation date.
        val datePickerDialog = DatePickerDialog(requireContext(), this, startCalendar[Calendar.YEAR], startCalendar[Calendar.MONTH], startCalendar[Calendar.DAY_OF_MONTH])
        val datePicker = datePickerDialog.datePicker

        // Blocks past days, so the day difference computed in onDateSet is not negative.
        datePicker.minDate = Date().time
        binding!!.btnDate.editText!!.setOnClickListener { datePickerDialog.show() }

        binding?.ignoreBtn?.setOnClickListener {
            showNotification = false
            binding?.chartAlert?.visibility = View.GONE
        }
        binding?.infoBtn?.setOnClickListener {
            binding?.chartAlert?.visibility = View.VISIBLE
        }

        // A null response only hides the progress bar and leaves the previous chart data in place.
        viewModel.getAssignmentsChart().observe(viewLifecycleOwner) { assignmentsChart: AssignmentsChartResponse? ->
            binding?.progressBar?.visibility = View.GONE
            if (assignmentsChart != null) {
                chart.axisLeft.valueFormatter = LeftAxisFormatter()
                chart.xAxis.valueFormatter = DateAxisFormatter()

                val values2 = ArrayList<Entry>()
                val values = ArrayList<Entry>()

                // Each item gives one point per series at x = its day. For example, an item with
                // day 3, dueDateValue 5 and balancedValue 2 adds (3, 5) to the due-date series and
                // (3, 2) to the balanced series.
                for (i in assignmentsChart.items.indices) {
                    values.add(Entry(assignmentsChart.items[i].day.toFloat(), assignmentsChart.items[i].dueDateValue.toFloat()))
                    values2.add(Entry(assignmentsChart.items[i].day.toFloat(), assignmentsChart.items[i].balancedValue.toFloat()))
                }

                // The empty state is shown, but the chart is still given the empty data sets
                // below.
                if (values.size == 0) {
                    binding?.chartEmptyState?.visibility = View.VISIBLE
                } else {
                    binding?.chartEmptyState?.visibility = View.GONE
                }

                // The labels are never displayed because the legend is disabled above.
                val set1 = LineDataSet(values, "DataSet 1")
                val set2 = LineDataSet(values2, "DataSet 2")

                set1.setDrawIcons(false)
                set2.setDrawIcons(false)

                val duedateColor = resources.getColor(R.color.chart_due_date)
                val balancedColor = resources.getColor(R.color.chart_balanced)

                set1.color = duedateColor
                set1.setCircleColor(duedateColor)
                set2.color = balancedColor
                set2.setCircleColor(balancedColor)

                set1.lineWidth = 4f
                set1.circleRadius = 5f
                set1.circleHoleRadius = 3f
                set2.lineWidth = 3f
                set2.circleRadius = 4f
                set2.circleHoleRadius = 2f
                set1.formLineWidth = 2f
                set1.formSize = 3f
                set1.setDrawValues(false)
                set2.formLineWidth = 2f
                set2.formSize = 15f
                set2.setDrawValues(false)

                set1.enableDashedHighlightLine(10f, 5f, 0f)
                set2.enableDashedHighlightLine(10f, 5f, 0f)

                val dataSets = ArrayList<ILineDataSet>()

                dataSets.add(set1)
                dataSets.add(set2)

                val data = LineData(dataSets)

                chart.data = data
                chart.invalidate()
            }
        }

        // The response must be non-null here, because `!!` throws otherwise. Visibility follows
        // the shared flag before the text is chosen.
        viewModel.getNotification().observe(viewLifecycleOwner) { assignmentsChartNotification: AssignmentsChartNotificationResponse? ->
            binding?.chartAlert?.visibility = if (showNotification) View.VISIBLE else View.GONE

            // With both groups present, the combined alert string gets two plural phrases.
            // getQuantityString picks the plural form by count and formats the count into the
            // phrase.
            if (assignmentsChartNotification!!.assignments != null && assignmentsChartNotification.personalAssignments != null) {
                val assignments = resources.getQuantityString(
                    R.plurals.assignments_chart_alert_assignments,
                    assignmentsChartNotification.assignments.items.size,
                    assignmentsChartNotification.assignments.items.size
                )
                val personalAssignments = resources.getQuantityString(
                    R.plurals.assignments_chart_alert_personal_assignments,
                    assignmentsChartNotification.personalAssignments.items.size,
                    assignmentsChartNotification.personalAssignments.items.size
                )

                binding?.chartAlertText?.setText(String.format(Locale.US, resources.getString(R.string.assignments_chart_alert), assignments, personalAssignments))
            } else if (assignmentsChartNotification.assignments != null && assignmentsChartNotification.assignments.items != null) {
                val assignments = resources.getQuantityString(
                    R.plurals.assignments_chart_alert_assignments,
                    assignmentsChartNotification.assignments.items.size,
                    assignmentsChartNotification.assignments.items.size
                )

                binding?.chartAlertText?.setText(String.format(Locale.US, resources.getString(R.string.assignments_chart_alert_one), assignments))
            } else if (assignmentsChartNotification.personalAssignments != null && assignmentsChartNotification.personalAssignments.items != null) {
                val personalAssignments = resources.getQuantityString(
                    R.plurals.assignments_chart_alert_personal_assignments,
                    assignmentsChartNotification.personalAssignments.items.size,
                    assignmentsChartNotification.personalAssignments.items.size
                )

                binding?.chartAlertText?.setText(String.format(Locale.US, resources.getString(R.string.assignments_chart_alert_one), personalAssignments))
            } else {
                // With neither group usable, the card is hidden even when the flag allows it.
                binding?.chartAlert?.visibility = View.GONE
            }
        }

        // Hides the card at once when it was dismissed earlier, before any notification response
        // arrives.
        if (!showNotification) {
            binding?.chartAlert?.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the `?.` calls do nothing, while the `!!` accesses throw.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here means refresh events posted while paused are not delivered.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // onCreateView already registered this fragment before the first resume, and EventBus
        // throws when a subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // The first resume follows onCreateView, which already loaded the chart
        if (!resumed) {
            resumed = true
        } else {
            loadAssignmentsChart()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Read at each load, so a change through setDaysRange applies to the next request of every
         * instance.
         */
        private var daysRange = 3
        private var showNotification = true

        /**
         * Computed once when the companion is initialized, in whole hours, with the sign flipped.
         * For example, UTC+2 gives -120, and UTC+5:30 truncates to 5 hours, which gives -300.
         */
        private val timezoneOffsetMinutes = -60 * TimeUnit.MILLISECONDS.toHours(TimeZone.getDefault().getOffset(System.currentTimeMillis()).toLong()).toInt()

        /**
         * Does not reload by itself. The new range is used by the next load.
         */
        fun setDaysRange(daysRange: Int) {
            Companion.daysRange = daysRange
        }

        /** The date field's clear icon (clicklisteners.ViewClickListener id 2). */
        @JvmStatic
        fun clearDateFilter(chart: StudyPlannerChart) {
            // Does the same as the end icon listener set in onDateSet. It reaches the private
            // members through the companion, and `@JvmStatic` makes it callable as a static method
            // from Java.
            chart.endDay = ""
            chart.binding!!.btnDate.editText!!.text.clear()
            chart.binding?.btnDate?.setEndIconMode(TextInputLayout.END_ICON_NONE)

            chart.loadAssignmentsChart()
        }
    }
}
