package de.selvivo.android.app.presentation.videolecture

import android.content.Intent
import android.view.View
import android.widget.TextView
import de.selvivo.android.app.presentation.videolecture.summary.SummaryNoteActivity
import androidx.media3.ui.PlayerView
import apiserver.ApiStandIn
import de.selvivo.android.hew.R
import de.selvivo.android.logInSeedUser
import de.selvivo.android.rowShowing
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
import org.robolectric.annotation.Config

/** The lecture screen of the seed's user, against the API stand-in with tools/seed.json. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LectureVideoTest {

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
    fun aLectureOpensWithItsMediaFromTheStandIn() {
        val lecture = Robolectric.buildActivity(VideoLectureActivity::class.java,
            Intent().putExtra("arg_lecture_uid", "l_1011").putExtra("arg_course_uid", "101")).setup().get()

        runMainUntil { lecture.findViewById<PlayerView>(R.id.player_view)?.player?.currentMediaItem != null }
        val media = lecture.findViewById<PlayerView>(R.id.player_view).player!!.currentMediaItem!!
        assertEquals("http://localhost:8089/media/1011", media.localConfiguration!!.uri.toString())
        assertTrue("Chambers and valves" in shownTexts(lecture.window.decorView))
    }

    @Test
    fun aSummaryNoteIsKeptAtTheStandInAndComesBackWithTheLecture() {
        Robolectric.buildActivity(VideoLectureActivity::class.java,
            Intent().putExtra("arg_lecture_uid", "l_1011").putExtra("arg_course_uid", "101")).setup()
        val summary = Robolectric.buildActivity(SummaryNoteActivity::class.java,
            Intent().putExtra("arg_lecture_uid", "l_1011")).setup().get()
        summary.findViewById<TextView>(R.id.summary_input).text = "Four chambers, four valves."
        summary.findViewById<View>(R.id.summary_save).performClick()
        runMainUntil { summary.isFinishing }

        val again = Robolectric.buildActivity(VideoLectureActivity::class.java,
            Intent().putExtra("arg_lecture_uid", "l_1011").putExtra("arg_course_uid", "101")).setup().get()
        runMainUntil { rowShowing(again.window.decorView, "Notes")?.let { "1 note" in shownTexts(it) } == true }
    }

    @Test
    fun theTranscriptsLinesComeFromTheStandIn() {
        val lecture = Robolectric.buildActivity(VideoLectureActivity::class.java,
            Intent().putExtra("arg_lecture_uid", "l_1011").putExtra("arg_course_uid", "101")).setup().get()
        runMainUntil { rowShowing(lecture.window.decorView, "Transcript") != null }
        rowShowing(lecture.window.decorView, "Transcript")!!.performClick()

        runMainUntil { rowShowing(lecture.window.decorView, "Four valves keep the blood flowing one way.") != null }
        assertTrue(rowShowing(lecture.window.decorView, "The heart has four chambers.") != null)
    }
}
