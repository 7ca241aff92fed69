package de.selvivo.android.app.presentation.videolecture

import android.content.Intent
import android.view.View
import de.selvivo.android.SeededUser
import de.selvivo.android.hew.R
import de.selvivo.android.rowShowing
import de.selvivo.android.runMainUntil
import de.selvivo.android.webViewOn
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A lecture's 3D tab: the anatomy viewer's page from the stand-in's address, and the app's bridge to it. */
@RunWith(RobolectricTestRunner::class)
class ThreeDViewerTest {

    @get:Rule
    val seed = SeededUser()

    @Test
    fun theThreeDTabLoadsTheViewerFromTheStandInAndItsBridgeHearsTheModuleLoad() {
        val lecture = Robolectric.buildActivity(VideoLectureActivity::class.java,
            Intent().putExtra("arg_lecture_uid", "l_1012").putExtra("arg_course_uid", "101")).setup().get()
        runMainUntil { rowShowing(lecture.window.decorView, "3D model") != null }
        rowShowing(lecture.window.decorView, "3D model")!!.performClick()

        runMainUntil { webViewOn(lecture.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null }
        val viewer = shadowOf(webViewOn(lecture.window.decorView)!!)
        assertEquals("http://localhost:8089/viewerFrame.html", viewer.lastLoadedUrl)
        // The page that the stand-in serves there calls the bridge as it loads; Robolectric's WebView runs no script.
        assertTrue("window.HumanKitAndroid.moduleLoaded()" in URL(viewer.lastLoadedUrl).readText())
        val bridge = viewer.getJavascriptInterface("HumanKitAndroid")
        bridge.javaClass.getMethod("moduleLoaded").apply { isAccessible = true }.invoke(bridge)

        // Ready, the viewer gets the scene's display settings; the scene itself loads only for an SDK whose key was
        // accepted, which this build's is not, so the loading view stays.
        runMainUntil { viewer.lastEvaluatedJavascript?.contains("ui.setTutorial") == true }
        assertFalse("scene.load" in viewer.lastEvaluatedJavascript)
        assertEquals(View.VISIBLE, (webViewOn(lecture.window.decorView)!!.parent as View).findViewById<View>(R.id.progressBar).visibility)
    }
}
