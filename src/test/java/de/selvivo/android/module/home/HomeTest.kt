package de.selvivo.android.module.home

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import apiserver.ApiStandIn
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.selvivo.android.app.presentation.home.MoreFragment
import de.selvivo.android.app.presentation.home.notes.NotesActivity
import de.selvivo.android.hew.R
import de.selvivo.android.logInSeedUser
import de.selvivo.android.module.structure.videolibrary.VideoLibraryFragment
import de.selvivo.android.runMainUntil
import de.selvivo.android.serveSeed
import de.selvivo.android.shownTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The home screen of the seed's user, against the API stand-in with tools/seed.json, on a phone's screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HomeTest {

    private lateinit var server: ApiStandIn
    private lateinit var home: HomeMedActivity

    @Before
    fun setUp() {
        server = serveSeed()
        logInSeedUser()
        home = Robolectric.buildActivity(HomeMedActivity::class.java, Intent()).setup().get()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun texts() = shownTexts(home.window.decorView)

    /** Selects the bottom navigation's tab at [index], as a tap does, and answers the fragment it shows. */
    private fun openTab(index: Int): Any {
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = index
        runMainUntil { home.supportFragmentManager.executePendingTransactions(); true }
        return home.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
    }

    @Test
    fun theCardsShowTheSeedsAssignmentsCoursesRecentLecturesAndQuestionBank() {
        runMainUntil { "Coronary arteries" in texts() }

        val shown = texts()
        assertTrue(shown.toString(), "Cardiac physiology" in shown)
        assertTrue(shown.toString(), "Anatomy of the heart" in shown)
        assertTrue(shown.toString(), "40 of 120 questions answered" in shown)
    }

    @Test
    fun theLibraryAndMoreTabsOpenTheirScreensAndMoreOpensNotes() {
        assertTrue(openTab(2) is VideoLibraryFragment)

        val more = openTab(4) as MoreFragment
        runMainUntil { "Notes" in texts() }
        assertTrue(texts().toString(), "anna.berg@example.org" in texts())
        val entries = more.requireView().findViewById<RecyclerView>(R.id.items_recycler)
        val notes = (0 until entries.childCount).map { entries.getChildAt(it) }.first { "Notes" in shownTexts(it) }
        notes.performClick()

        assertEquals(NotesActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }
}
