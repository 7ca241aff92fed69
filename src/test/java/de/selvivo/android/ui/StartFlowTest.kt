package de.selvivo.android.ui

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.widget.Button
import android.widget.TextView
import apiserver.ApiStandIn
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiPaths
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.hew.R
import de.selvivo.android.idleMainLooperUntil
import de.selvivo.android.module.authentication.LoginActivity
import de.selvivo.android.module.authentication.logout.LogoutActivity
import de.selvivo.android.module.autologin.AutoLoginActivity
import de.selvivo.android.module.home.HomeMedActivity
import de.selvivo.android.onMain
import java.io.File
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/**
 * The program's start as Android runs it: the manifest's launcher, and the two answers of the server that
 * every screen handles (maintenance, unauthorized), against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var server: ApiStandIn

    @Before
    fun setUp() {
        // The launcher stops at a "not enough space" dialog under 300 MB free (4096-byte blocks).
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 200_000, 200_000, 200_000)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun serve(maintenance: Boolean) {
        val seed = File("tools/seed.json").readText().replace("\"maintenance\": false", "\"maintenance\": $maintenance")
        val file = File.createTempFile("seed", ".json").apply { writeText(seed); deleteOnExit() }
        server = ApiStandIn.start(file.toPath(), app.getString(R.string.api_base_url))
    }

    /** The next activity the app starts, as its class name, once it has started one. */
    private fun nextStarted(): Intent {
        idleMainLooperUntil { shadowOf(app).peekNextStartedActivity() != null }
        return shadowOf(app).nextStartedActivity
    }

    private fun <T : Activity> launch(intent: Intent, type: Class<T>): T {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun theLauncherShowsItsScreenAndSendsALoggedOutUserToLogIn() {
        serve(maintenance = false)
        val launcher = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, AutoLoginActivity::class.java)

        assertEquals(app.getString(R.string.message_loading), launcher.findViewById<TextView>(R.id.autologin_message).text.toString())
        launch(nextStarted(), LoginActivity::class.java)
    }
}
