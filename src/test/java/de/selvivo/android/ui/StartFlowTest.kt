package de.selvivo.android.ui

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import apiserver.ApiStandIn
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiPaths
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.hew.R
import de.selvivo.android.module.authentication.LoginActivity
import de.selvivo.android.module.authentication.logout.LogoutActivity
import de.selvivo.android.module.autologin.AutoLoginActivity
import de.selvivo.android.module.home.HomeMedActivity
import de.selvivo.android.onMain
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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

    /** The API stand-in on the app's base address, with the seed file's data as changed by [change]. */
    private fun serve(change: (String) -> String = { it }) {
        val file = File.createTempFile("seed", ".json").apply { writeText(change(File("tools/seed.json").readText())); deleteOnExit() }
        server = ApiStandIn.start(file.toPath(), app.getString(R.string.api_base_url))
    }

    /**
     * The next activity the app starts, once it has started one. The main Looper's clock runs a second a turn, so
     * the API client's retries of a 5xx answer (3, 6 and 9 s apart, on the main thread) come within the wait.
     */
    private fun nextStarted(): Intent {
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(app).peekNextStartedActivity() == null) {
            check(System.currentTimeMillis() < deadline) { "the app started no activity" }
            Thread.sleep(5)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        return shadowOf(app).nextStartedActivity
    }

    private fun <T : Activity> launch(intent: Intent, type: Class<T>): T {
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    fun theLauncherShowsItsScreenAndSendsALoggedOutUserToLogIn() {
        serve()
        val launcher = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, AutoLoginActivity::class.java)

        assertEquals(app.getString(R.string.message_loading), launcher.findViewById<TextView>(R.id.autologin_message).text.toString())
        launch(nextStarted(), LoginActivity::class.java)
    }

    /** Logs the seed's user in through the app's repository, then shows the main screen, which receives the answers' events. */
    private fun homeOfALoggedInUser(): HomeMedActivity {
        onMain {
            GlobalContext.get().get<UserRepository>().requestAuthorization(
                mapOf("username" to "anna.berg@example.org", "password" to "anna-1234"), "login.json"
            )
        }
        val home = Robolectric.buildActivity(HomeMedActivity::class.java).setup().get()
        // What the main screen asks on its own (the notification permission) is not what the tests follow.
        while (shadowOf(app).nextStartedActivity != null) continue
        return home
    }

    @Test
    fun maintenanceShowsWhenTheServerAnswersSo() {
        serve()
        homeOfALoggedInUser()
        server.stop()
        serve { it.replace("\"maintenance\": false", "\"maintenance\": true") }

        CoroutineScope(Dispatchers.Main).launch {
            GlobalContext.get().get<ApiClient>().post<Any>(ApiPaths.buildUrl("login.json"), mapOf("username" to "x"))
        }

        val maintenance = launch(nextStarted(), MaintenanceModeActivity::class.java)
        assertEquals(app.getString(R.string.action_refresh), maintenance.findViewById<Button>(R.id.action_refresh).text.toString())
    }

    @Test
    fun anUnauthorizedAnswerLogsOutAndLeadsToLogIn() {
        // Sessions expire at once: the log-in succeeds, the next call that needs the session is refused.
        serve { it.replace("\"sessionMinutes\": 60", "\"sessionMinutes\": 0") }
        homeOfALoggedInUser()

        onMain { GlobalContext.get().get<ApiClient>().post<Any>(ApiPaths.buildUrl("user-timezone-offset.json"), mapOf("offset" to 60)) }

        launch(nextStarted(), LogoutActivity::class.java)
        launch(nextStarted(), LoginActivity::class.java)
        assertNull(SelvivoApplication.instance.getCurrentUser())
    }
}
