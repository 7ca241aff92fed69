/*
 * Checks the course screens under Robolectric: the curriculum picker in home's library tab, a
 * course's information, an assigned test's lobby reached as another account, and the library's and
 * a course's lists. The tests build HomeMedActivity and switch its bottom-navigation tab by
 * setting the selected item id. They then wait on the lists' row counts or on the texts shown.
 * Results are read back from the Koin-held AppPreferences and repositories, with repository calls
 * made through onMain.
 */
package de.selvivo.android.module.medicalcourse

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.courseList
import de.selvivo.android.launchStarted
import de.selvivo.android.nextStartedScreen
import de.selvivo.android.onMain
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.app.presentation.courseinformation.CourseInformationActivity
import de.selvivo.android.app.presentation.lobby.LobbyActivity
import org.koin.core.context.GlobalContext
import android.widget.ExpandableListView
import androidx.appcompat.widget.Toolbar
import app.core2.AppPreferences
import de.selvivo.android.module.structure.videolibrary.VideoLibraryFragment
import de.selvivo.android.module.home.HomeMedActivity
import de.selvivo.android.hew.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.selvivo.android.SeededUser
import de.selvivo.android.runMainUntil
import de.selvivo.android.shownTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.graphics.Rect
import android.widget.TextView
import de.selvivo.android.app.core.repository.courses.CoursesRepository
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The courses of the seed's phase 0, a course's page and information, an assigned test's lobby, against the API stand-in with tools/seed.json. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CoursesTest {

    @get:Rule
    val seed = SeededUser()

    @Test
    fun pickingACurriculumSwitchesTheLibraryToItsCourses() {
        val home = Robolectric.buildActivity(HomeMedActivity::class.java, Intent()).setup().get()
        // Index 2 is set as the item id. Running the pending transactions on the next line puts
        // the library fragment in the container before it is cast.
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = 2
        runMainUntil { home.supportFragmentManager.executePendingTransactions(); true }
        val library = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as VideoLibraryFragment
        val menu = library.requireView().findViewById<Toolbar>(R.id.toolbar).menu
        runMainUntil { menu.findItem(R.id.action_curriculum_picker_course) != null }
        // Called directly on the fragment with the menu's item, as a tap on the toolbar item would
        // do.
        library.onOptionsItemSelected(menu.findItem(R.id.action_curriculum_picker_course))
        // The picker is the child fragment tagged "tag"; two rows means both groups are shown
        // collapsed.
        runMainUntil { library.childFragmentManager.findFragmentByTag("tag")?.view?.findViewById<ExpandableListView>(R.id.list_view)?.childCount == 2 }
        val picker = library.childFragmentManager.findFragmentByTag("tag")!!.requireView().findViewById<ExpandableListView>(R.id.list_view)

        // "Preclinical", then its "Physiology".
        picker.performItemClick(picker.getChildAt(0), 0, 0)
        runMainUntil { picker.childCount == 4 }
        picker.performItemClick(picker.getChildAt(1), 1, 0)

        // Picking that child is expected to set the selected mission to 1 and to make the library
        // list that curriculum's courses.
        runMainUntil { GlobalContext.get().get<AppPreferences>().selectedMission == 1 &&
            "Renal physiology" in shownTexts(library.requireView()) }
    }

    @Test
    fun courseInformationShowsTheCoursesDescriptionAndAuthors() {
        val information = Robolectric.buildActivity(CourseInformationActivity::class.java,
            Intent().putExtra("arg_course_uid", 101).putExtra("courseTitle", "Anatomy of the heart")).setup().get()

        // The description and the authors come with two requests, in either order.
        runMainUntil { shownTexts(information.window.decorView).containsAll(
            listOf("Dr. Clara Hoff", "The heart's chambers, valves and vessels, and how they are built.")) }
    }

    @Test
    fun anAssignedTestOpensItsLobbyFromTheAssignmentsTab() {
        // Authorizes as another account on the main thread before home is built, so home loads
        // that account's assignments.
        onMain {
            GlobalContext.get().get<UserRepository>().requestAuthorization(
                mapOf("username" to "ben.kraus@example.org", "password" to "ben-5678"), "login.json")
        }
        val home = Robolectric.buildActivity(HomeMedActivity::class.java, Intent()).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = 1
        runMainUntil { "Cardiology mock exam" in shownTexts(home.window.decorView) }
        val list = home.findViewById<RecyclerView>(R.id.items_recycler)
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Cardiology mock exam" in shownTexts(it) }.performClick()

        // The row's tap starts the lobby, which is launched here from its intent.
        val lobby = launchStarted(nextStartedScreen(), LobbyActivity::class.java)
        // joinToString lets the name match inside a longer text.
        runMainUntil { "Clara Hoff" in shownTexts(lobby.window.decorView).joinToString() }
        // Each value in its own view.
        assertEquals("Cardiology mock exam", lobby.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("40 questions", lobby.findViewById<TextView>(R.id.questions).text.toString())
    }

    @Test
    fun theLibraryListsThePhasesCoursesAndACourseItsLectures() {
        // The library reads the phase while home's own load of the same phase may rewrite its course list.
        val home = Robolectric.buildActivity(HomeMedActivity::class.java, Intent()).setup().get()
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = 2
        // The list is looked up from the window, where the Videos page inside the tab sits. It
        // counts as ready once its adapter holds the phase's 2 courses.
        runMainUntil { home.window.decorView.findViewById<RecyclerView>(R.id.course_list_recycler)?.adapter?.itemCount == 2 }
        // The Videos page lies on the screen below the tabs, a row for each course.
        val videos = home.window.decorView.findViewById<RecyclerView>(R.id.course_list_recycler)
        runMainUntil { videos.childCount == 2 }
        // getGlobalVisibleRect returns true only when some part of the list is visible on screen.
        assertTrue(videos.getGlobalVisibleRect(Rect()))

        val course = Robolectric.buildActivity(CourseActivity::class.java,
            Intent().putExtra("arg_course_uid", "101").putExtra("title", "Anatomy of the heart")).setup().get()
        // The course's list holds 2 items once it has loaded.
        runMainUntil { courseList(course).adapter?.itemCount == 2 }
        assertTrue("Chambers and valves" in shownTexts(course.window.decorView))
        assertTrue("73%" in shownTexts(course.window.decorView))
        // The server has its lectures' download sizes.
        assertTrue(onMain { GlobalContext.get().get<CoursesRepository>().isCourseEnrolled("101") })
        // The course's questions leave home's phase as it was.
        assertEquals(0, GlobalContext.get().get<AppPreferences>().selectedMission)
    }
}
