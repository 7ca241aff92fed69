/*
 * Drives the account screens with Robolectric against a server that serveSeed starts from the seed
 * data, stopped after each test. Small helpers build and set up a screen, type into its fields and
 * read the latest dialog's message. Each test takes an action on a screen, then checks the effect
 * in two places: the current user held by SelvivoApplication, and the activity the app starts
 * next. Log in, registration, single sign-on and auto log in all end by checking which user, if
 * any, is signed in.
 */
package de.selvivo.android.module.authentication

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core2.AppPreferences
import apiserver.ApiStandIn
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.clickComposeText
import de.selvivo.android.hew.R
import de.selvivo.android.launchStarted
import de.selvivo.android.logInSeedUser
import de.selvivo.android.module.authentication.confirmaccount.MedicalConfirmAccountActivity
import de.selvivo.android.module.authentication.logout.LogoutActivity
import de.selvivo.android.module.authentication.sso.SSOLoginActivity
import de.selvivo.android.module.authentication.verifyemail.VerifyEmailOptionsActivity
import de.selvivo.android.module.autologin.AutoLoginActivity
import de.selvivo.android.module.home.HomeMedActivity
import de.selvivo.android.module.home.consent.ConsentModeActivity
import de.selvivo.android.module.onboarding.MedicineTopicsActivity
import de.selvivo.android.nextStartedActivity
import de.selvivo.android.nextStartedScreen
import de.selvivo.android.runMainUntil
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The account's jobs through their screens, against the API stand-in with tools/seed.json: log in, register,
 * forgotten password, single sign-on, account confirmation and e-mail verification, log out, auto log in, the
 * register flow's topics and the consent screen.
 */
@RunWith(RobolectricTestRunner::class)
class AccountTest {

    /**
     * A getter, so each use reads the application Robolectric has set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Nullable because some tests, such as forgotten password, start no server; tearDown stops one
     * only when a test started it.
     */
    private var server: ApiStandIn? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    private fun <T : Activity> show(type: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(type, intent).setup().get()

    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /** The message of the dialog the screen shows, once it shows one. */
    private fun dialogMessage(): String {
        // Waits for a dialog to show, because errors and confirmations arrive only after the
        // server answers.
        runMainUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
    }

    /**
     * Always uses the seed user's address, so only the password decides whether log in succeeds.
     */
    private fun logIn(password: String): LoginActivity {
        val login = show(LoginActivity::class.java)
        type(login, R.id.email, "anna.berg@example.org")
        type(login, R.id.password, password)
        login.findViewById<View>(R.id.authentication_button).performClick()
        return login
    }

    @Test
    fun logInWithTheSeedUserReachesHome() {
        server = serveSeed()
        logIn("anna-1234")

        launchStarted(nextStartedActivity(), HomeMedActivity::class.java)
        assertEquals("1001", SelvivoApplication.instance.getCurrentUser()?.uId)
    }

    @Test
    fun aWrongPasswordShowsTheAppsError() {
        server = serveSeed()
        logIn("wrong")

        // A refused password shows the app's own login_failed_request text and leaves no user
        // signed in.
        assertEquals(app.getString(R.string.login_failed_request), dialogMessage())
        assertNull(SelvivoApplication.instance.getCurrentUser())
    }

    @Test
    fun socialLogInTakesTheSignedInAccountHomeAndRefusesAnotherProvidersOne() {
        server = serveSeed()
        val login = show(LoginActivity::class.java)
        // No account named: the user cancels the sign-in, and nothing is sent.
        login.findViewById<View>(R.id.action_login_facebook).performClick()
        assertEquals(View.GONE, login.findViewById<View>(R.id.progress_login).visibility)

        // The property names the account that social sign-in returns; it is cleared in finally so
        // no later test inherits it.
        System.setProperty("signin.account", "fb-anna-7731")
        try {
            // The Facebook account id sent through Google is refused with the same message as a
            // wrong password.
            login.findViewById<View>(R.id.action_login_google).performClick()
            assertEquals(app.getString(R.string.login_failed_request), dialogMessage())
            assertNull(SelvivoApplication.instance.getCurrentUser())

            login.findViewById<View>(R.id.action_login_facebook).performClick()
            launchStarted(nextStartedActivity(), HomeMedActivity::class.java)
            assertEquals("1001", SelvivoApplication.instance.getCurrentUser()?.uId)
        } finally {
            System.clearProperty("signin.account")
        }
    }

    private fun register(email: String): RegisterActivity {
        // Registration takes the product 501 and user type 111 as extras.
        val register = show(RegisterActivity::class.java, Intent().putExtra("product_id", 501).putExtra("user_type_id", 111))
        // The e-mail option is chosen before the name, address and password fields are filled.
        register.findViewById<View>(R.id.action_button_email).performClick()
        type(register, R.id.name, "Clara Neu")
        type(register, R.id.email, email)
        type(register, R.id.password, "clara-1234")
        register.findViewById<View>(R.id.authentication_button).performClick()
        return register
    }

    @Test
    fun registrationLogsTheNewUserInAndRefusesATakenAddress() {
        server = serveSeed()
        register("clara.neu@example.org")
        // Waits for the new user, since the registration answer arrives asynchronously.
        runMainUntil { SelvivoApplication.instance.getCurrentUser() != null }
        assertEquals("clara.neu@example.org", SelvivoApplication.instance.getCurrentUser()!!.username)
        // A new user goes on to the confirm-account screen rather than home.
        assertEquals(MedicalConfirmAccountActivity::class.java.name, nextStartedScreen().component!!.className)

        // Registering again with the seed user's address is refused as already in use.
        register("anna.berg@example.org")
        assertEquals(app.getString(R.string.message_error_email_already_in_use), dialogMessage())
    }

    @Test
    fun forgotPasswordOpensThePortalsPageOnTheStandIn() {
        val forgot = show(ForgotPasswordActivity::class.java)

        val page = shadowOf(forgot.findViewById<WebView>(R.id.forgot_password_webview)).lastLoadedUrl
        // The page address is built from portal_base_url alone, so this test needs no server.
        assertEquals(app.getString(R.string.portal_base_url) + "en/auth/password/forgotten", page)
    }

    @Test
    fun singleSignOnLogsTheInstitutionsUserIn() {
        server = serveSeed()
        val sso = show(SSOLoginActivity::class.java)
        val page = sso.findViewById<WebView>(R.id.webview_login)
        // The screen first loads the ws_sso_login page.
        assertEquals(app.getString(R.string.ws_sso_login), shadowOf(page).lastLoadedUrl)

        // The institution's page hands the app its token as it loads a token:// address.
        shadowOf(page).webViewClient.onPageStarted(page, "token://uni-6125-ben", null)

        // The screen finishes once the token is handled, and user 1002 is then signed in.
        runMainUntil { sso.isFinishing }
        assertEquals("1002", SelvivoApplication.instance.getCurrentUser()?.uId)
    }

    @Test
    fun confirmationLeadsToVerifyEMailWhoseResendReachesTheStandIn() {
        server = serveSeed()
        logInSeedUser()
        // The confirm screen is opened as if it came from registration, with EXTRA_SOURCE set to
        // "register.json".
        val confirm = show(MedicalConfirmAccountActivity::class.java, Intent().putExtra("EXTRA_SOURCE", "register.json"))
        assertEquals(
            app.getString(R.string.label_email_sent_to, "anna.berg@example.org"),
            confirm.findViewById<TextView>(R.id.textview_email).text.toString()
        )

        confirm.findViewById<View>(R.id.action_check_registration_flow).performClick()
        val verify = launchStarted(shadowOf(app).nextStartedActivity, VerifyEmailOptionsActivity::class.java)
        verify.findViewById<View>(R.id.action_resend_email).performClick()

        // The resend succeeds when the dialog names the seed user's address in the resent message.
        assertEquals(app.getString(R.string.message_resent_email_successfully, "anna.berg@example.org"), dialogMessage())
    }

    @Test
    fun logOutClearsTheUserAndShowsLogIn() {
        server = serveSeed()
        logInSeedUser()

        // Only showing the log-out screen clears the user and starts log in.
        show(LogoutActivity::class.java)

        launchStarted(nextStartedActivity(), LoginActivity::class.java)
        assertNull(SelvivoApplication.instance.getCurrentUser())
    }

    @Test
    fun autoLogInTakesAStoredUserHomeAndAnExpiredSessionToLogIn() {
        server = serveSeed()
        logInSeedUser()
        show(AutoLoginActivity::class.java)
        launchStarted(nextStartedActivity(), HomeMedActivity::class.java)
        // The first server is stopped before a second one is started with an edited seed.
        server!!.stop()

        // Sessions expire at once: the stored user's session is refused when the app reads the user again.
        server = serveSeed { it.replace("\"sessionMinutes\": 60", "\"sessionMinutes\": 0") }
        logInSeedUser()
        show(AutoLoginActivity::class.java)
        // Started activities are skipped until the log-out screen, which handles the refused
        // session.
        var next = nextStartedActivity()
        while (next.component?.className != LogoutActivity::class.java.name) next = nextStartedActivity()
        launchStarted(next, LogoutActivity::class.java)
        // Log-out's own start of log in is awaited the same way before the user is checked.
        while (nextStartedActivity().component?.className != LoginActivity::class.java.name) continue
        // The stored user is deleted in a transaction of its own, which log-in's start doesn't wait for.
        runMainUntil { SelvivoApplication.instance.getCurrentUser() == null }
    }

    /** The rows of the register flow's list on the screen. */
    private fun rows(topics: Activity): List<String> {
        // Reads only the rows the RecyclerView has laid out, and each one must be a TextView.
        val list = topics.findViewById<RecyclerView>(R.id.topics_list)
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun theRegisterFlowsStepsComeFromTheStandInAndItsChoiceGoesToRegistration() {
        server = serveSeed()
        val topics = show(MedicineTopicsActivity::class.java)
        // Waits for the first step's rows, which load from the server.
        runMainUntil { rows(topics).isNotEmpty() }
        assertEquals("What describes you best?", topics.findViewById<TextView>(R.id.topics_heading).text.toString())
        assertEquals(listOf("Medical student", "Nurse"), rows(topics))

        // Choosing "Nurse", the second row, replaces the list with that choice's single step.
        topics.findViewById<RecyclerView>(R.id.topics_list).getChildAt(1).performClick()
        runMainUntil { rows(topics) == listOf("Nursing basics") }
        topics.findViewById<RecyclerView>(R.id.topics_list).getChildAt(0).performClick()

        val register = nextStartedActivity()
        assertEquals(RegisterActivity::class.java.name, register.component!!.className)
        // The final choice starts registration with product 504 and user type 12, both taken from
        // the server's flow.
        assertEquals(504, register.getIntExtra("product_id", 0))
        assertEquals(12, register.getIntExtra("user_type_id", 0))
    }

    @Test
    @Config(qualifiers = "de-rDE")
    fun homeAsksForConsentOnADeviceInTheEeaAndTheChoiceIsStored() {
        server = serveSeed()
        logInSeedUser()
        show(HomeMedActivity::class.java)
        val consent = launchStarted(nextStartedScreen(), ConsentModeActivity::class.java)

        clickComposeText(consent.window.decorView, app.getString(R.string.yes_agree))

        assertTrue(consent.isFinishing)
        // Agreeing finishes the consent screen and stores the choice in AppPreferences.
        assertTrue(GlobalContext.get().get<AppPreferences>().hasConsentMode())
    }
}
