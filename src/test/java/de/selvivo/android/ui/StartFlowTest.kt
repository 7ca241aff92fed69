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
import de.selvivo.android.nextStartedScreen
import de.selvivo.android.onMain
import de.selvivo.android.serveSeed
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
    fun maintenanceAfterTheLogInShowsOnceAndItsRefreshStartsTheLauncher() {
        // The server goes into maintenance once the log in is answered: home's requests get 593.
        serve { it.replace("\"maintenance\": false,", "\"maintenance\": false, \"maintenanceAfterRequests\": 1,") }
        homeOfALoggedInUser()

        val maintenance = launchStarted(nextStartedActivity(), MaintenanceModeActivity::class.java)
        maintenance.findViewById<Button>(R.id.action_refresh).performClick()
        assertEquals(AutoLoginActivity::class.java.name, nextStartedActivity().component!!.className)
    }

    @Test
    fun theUnauthorizedAnswersLogOutOnceAndLeadToLogIn() {
        // Sessions expire at once: the log-in succeeds, the calls that need the session are refused, those made while
        // log in runs too; their 401s wait for the main screen.
        serve { it.replace("\"sessionMinutes\": 60", "\"sessionMinutes\": 0") }
        logInSeedUser()
        onMain { GlobalContext.get().get<ApiClient>().post<Any>(ApiPaths.buildUrl("user-timezone-offset.json"), mapOf("offset" to 60)) }
        Robolectric.buildActivity(HomeMedActivity::class.java).setup()

        launchStarted(nextStartedScreen(), LogoutActivity::class.java)
        launchStarted(nextStartedActivity(), LoginActivity::class.java)
        assertNull(SelvivoApplication.instance.getCurrentUser())
        // The main screen's own requests, refused too, made no second log-out.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == LogoutActivity::class.java.name })
    }
}
