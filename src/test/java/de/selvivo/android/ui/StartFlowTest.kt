package de.selvivo.android.ui

import android.widget.Button
import android.widget.TextView
import apiserver.ApiStandIn
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.api.ApiClient
import de.selvivo.android.app.api.ApiPaths
import de.selvivo.android.app.presentation.maintenance.MaintenanceModeActivity
import de.selvivo.android.hew.R
import de.selvivo.android.module.authentication.LoginActivity
import de.selvivo.android.module.authentication.logout.LogoutActivity
import de.selvivo.android.module.autologin.AutoLoginActivity
import de.selvivo.android.module.home.HomeMedActivity
import de.selvivo.android.launchStarted
import de.selvivo.android.logInSeedUser
import de.selvivo.android.nextStartedActivity
import de.selvivo.android.onMain
import de.selvivo.android.serveSeed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The program's start as Android runs it: the manifest's launcher, and the two answers of the server that
 * every screen handles (maintenance, unauthorized), against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var server: ApiStandIn

    @After
    fun tearDown() {
        server.stop()
    }

    private fun serve(change: (String) -> String = { it }) {
        server = serveSeed(change)
    }

    @Test
    fun theLauncherShowsItsScreenAndSendsALoggedOutUserToLogIn() {
        serve()
        val launcher = launchStarted(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, AutoLoginActivity::class.java)

        assertEquals(app.getString(R.string.message_loading), launcher.findViewById<TextView>(R.id.autologin_message).text.toString())
        launchStarted(nextStartedActivity(), LoginActivity::class.java)
    }

    /** Logs the seed's user in through the app's repository, then shows the main screen, which receives the answers' events. */
    private fun homeOfALoggedInUser(): HomeMedActivity {
        logInSeedUser()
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

        val maintenance = launchStarted(nextStartedActivity(), MaintenanceModeActivity::class.java)
        assertEquals(app.getString(R.string.action_refresh), maintenance.findViewById<Button>(R.id.action_refresh).text.toString())
    }

    @Test
    fun anUnauthorizedAnswerLogsOutAndLeadsToLogIn() {
        // Sessions expire at once: the log-in succeeds, the next call that needs the session is refused.
        serve { it.replace("\"sessionMinutes\": 60", "\"sessionMinutes\": 0") }
        homeOfALoggedInUser()

        onMain { GlobalContext.get().get<ApiClient>().post<Any>(ApiPaths.buildUrl("user-timezone-offset.json"), mapOf("offset" to 60)) }

        launchStarted(nextStartedActivity(), LogoutActivity::class.java)
        launchStarted(nextStartedActivity(), LoginActivity::class.java)
        assertNull(SelvivoApplication.instance.getCurrentUser())
    }
}
