package de.selvivo.android.app.presentation.studyplanner

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.chip.Chip
import de.selvivo.android.SeededUser
import de.selvivo.android.app.presentation.studyplanner.chart.StudyPlannerChart
import de.selvivo.android.app.presentation.studyplanner.filter.StudyPlannerFilterActivity
import de.selvivo.android.hew.R
import de.selvivo.android.launchStarted
import de.selvivo.android.module.home.AssignmentsFragment
import de.selvivo.android.module.home.HomeMedActivity
import de.selvivo.android.nextStartedActivity
import de.selvivo.android.runMainUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.time.LocalDate

/**
 * The study planner in the home screen's assignments tab: its chart and its filter, against the API stand-in with
 * tools/seed.json, in which the user's assigned course 101 is due in three days and the self-assigned lecture 1021
 * tomorrow; of the other two, the assigned course 102 stays overdue and lecture 1011 is done.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp-mdpi")
class StudyPlannerTest {

    @get:Rule
    val seed = SeededUser {
        it.replace("2024-06-30", LocalDate.now().plusDays(3).toString()).replace("2024-05-20", LocalDate.now().plusDays(1).toString())
    }

    private lateinit var home: ActivityController<HomeMedActivity>
    private lateinit var tab: AssignmentsFragment

    @Before
    fun setUp() {
        // The chart's task type lives as long as the process: each test starts from the type of a new one (all).
        StudyPlannerChart.setDaysRange(3)
        home = Robolectric.buildActivity(HomeMedActivity::class.java, Intent()).setup()
        home.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = HomeMedActivity.ASSIGNMENTS_TAB
        runMainUntil { home.get().supportFragmentManager.executePendingTransactions(); true }
        tab = home.get().supportFragmentManager.findFragmentById(R.id.fragment_container) as AssignmentsFragment
    }

    /** The chart's days with their values: [dataSet] 0 is the due-date line, 1 the balanced one. */
    private fun line(dataSet: Int): Map<Int, Float> {
        val chart = tab.requireView().findViewById<LineChart>(R.id.chart1)
        runMainUntil { chart.data != null }
        return (chart.data.getDataSetByIndex(dataSet) as LineDataSet).values.associate { it.x.toInt() to it.y }
    }

    @Test
    fun theChartShowsTheWorkLeftUntilEachDueDateAndAlertsTheOverdueTasks() {
        val due = line(0)
        val balanced = line(1)
        assertEquals(listOf(0, 1, 3), due.keys.toList())
        assertEquals(0f, due[0])
        assertTrue(due.toString(), due[1]!! > 0 && due[3]!! > 0)
        // Today carries a share of both tasks, the day after tomorrow only the course's.
        assertEquals(due[1]!! / 2 + due[3]!! / 4, balanced[0]!!, 0.01f)
        assertEquals(due[3]!! / 4, balanced[3]!!, 0.01f)

        val alert = tab.requireView().findViewById<TextView>(R.id.chartAlertText)
        runMainUntil { alert.text.isNotEmpty() }
        assertEquals("You have 1 assignment overdue.", alert.text.toString())
    }

    @Test
    fun theFiltersChoiceChangesTheListAndTheChart() {
        val list = tab.requireView().findViewById<RecyclerView>(R.id.items_recycler)
        runMainUntil { list.childCount == 4 }
        tab.requireView().findViewById<Chip>(R.id.chip_type).performClick()
        val request = nextStartedActivity()
        val filter = launchStarted(request, StudyPlannerFilterActivity::class.java)
        home.pause()
        filter.findViewById<Chip>(R.id.type_personal_tasks).performClick()
        filter.findViewById<Chip>(R.id.status_not_on_track).performClick()
        filter.findViewById<TextView>(R.id.action_apply).performClick()

        assertTrue(filter.isFinishing)
        shadowOf(home.get()).receiveResult(request, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        home.resume()
        runMainUntil { list.childCount == 1 }
        assertEquals(Activity.RESULT_OK, shadowOf(filter).resultCode)
        // The chart follows the type: only the personal task, due tomorrow.
        runMainUntil { line(0).keys.toList() == listOf(0, 1) }
    }
}
