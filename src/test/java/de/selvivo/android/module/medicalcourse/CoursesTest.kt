package de.selvivo.android.module.medicalcourse

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiStandIn
import de.selvivo.android.logInSeedUser
import de.selvivo.android.module.home.HomeMedActivity
import de.selvivo.android.hew.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.selvivo.android.runMainUntil
import de.selvivo.android.serveSeed
import de.selvivo.android.shownTexts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The courses of the seed's phase 0 and a course's page, against the API stand-in with tools/seed.json. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CoursesTest {

    private lateinit var server: ApiStandIn

    @Before
    fun setUp() {
        server = serveSeed()
        logInSeedUser()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun theLibraryListsThePhasesCoursesAndACourseItsLectures() {
        val home = Robolectric.buildActivity(HomeMedActivity::class.java, Intent()).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = 2
        fun library() = home.window.decorView.findViewById<RecyclerView>(R.id.course_list_recycler)
        runMainUntil { library()?.adapter?.itemCount == 2 }

        val course = Robolectric.buildActivity(CourseActivity::class.java,
            Intent().putExtra("arg_course_uid", "101").putExtra("title", "Anatomy of the heart")).setup().get()
        runMainUntil { course.findViewById<RecyclerView>(R.id.course_list_recycler).adapter?.itemCount == 2 }
        assertTrue("Chambers and valves" in shownTexts(course.window.decorView))
        assertTrue("73%" in shownTexts(course.window.decorView))
    }
}
