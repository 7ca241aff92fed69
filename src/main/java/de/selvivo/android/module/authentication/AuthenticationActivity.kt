package de.selvivo.android.module.authentication

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.core2.AnalyticsTracker
import app.core2.AppPreferences
import app.core2.UiMessages
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.hew.R
import de.selvivo.android.service.response.ResponseStatusCode
import de.selvivo.android.ui.RequestedOrientationActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import signin.SocialSignIn

/**
 * Base of the log-in screen (LoginActivity), written from its callers: the screen supplies its
 * root view, the endpoint path it logs in at and what each log-in button does; this class holds
 * the view model, the e-mail form (ids email, password, authentication_button, the social buttons
 * and progress_login in the screen's layout) and sends the form.
 */
abstract class AuthenticationActivity : RequestedOrientationActivity() {

    protected val mLoginViewModel: AuthenticationViewModel by viewModel()

    protected val mUiMessage: UiMessages by inject()

    protected val presentationAnalytics: AnalyticsTracker by inject()

    private val preferences: AppPreferences by inject()

    protected val fcmTokenManager: FcmTokenManager by lazy { FcmTokenManager(preferences) }

    /** Where the user logged in last: getLoginConfigPath(), "fb-connect.json" or "google-connect.json". */
    private var loginType = "email"

    abstract fun getRootView(): View

    /** The endpoint path the form is posted to. */
    abstract fun getLoginConfigPath(): String

    abstract fun loginWithFacebook()

    abstract fun loginWithGoogle()

    abstract fun loginWithEmail()

    /** Called with each change of the e-mail or password field and its trimmed text. */
    abstract fun onFieldResult(editable: Editable, result: String)

    fun getLoginType(): String = loginType

    fun getFcmToken(): String = preferences.getFirebaseTokenOrDefault()

    /** Hands the device's push token over before the new user's id is known. */
    fun sendTempFCMToken() {
        fcmTokenManager.sendFCMToken(getFcmToken(), "0")
    }

    /**
     * Logs in as [type] says: "facebook" or "google" with the token of that sign-in service (a stand-in,
     * stubs/signin) at "fb-connect.json" or "google-connect.json", where a cancelled sign-in changes nothing;
     * else posts the e-mail form to getLoginConfigPath().
     */
    protected fun loginMedically(type: String) {
        if (type == "facebook" || type == "google") {
            val token = SocialSignIn.signIn(type) ?: return
            loginType = if (type == "facebook") "fb-connect.json" else "google-connect.json"
            showProgress(true)
            mLoginViewModel.authenticateUser(mapOf("token" to token), loginType)
            return
        }
        loginType = getLoginConfigPath()
        val email = getRootView().findViewById<EditText>(R.id.email).text.toString().trim()
        val password = getRootView().findViewById<EditText>(R.id.password).text.toString()
        showProgress(true)
        // Given back with the answer (LoginActivity.handleAuthResponse).
        supportActionBar?.setHomeButtonEnabled(false)
        mLoginViewModel.authenticateUser(mapOf("email" to email, "password" to password), getLoginConfigPath())
    }

    /** No reCAPTCHA token can be had here, so the check counts as failed. */
    fun authenticateWithReCaptcha(token: String?) {
        if (token == null) {
            mLoginViewModel.getLoginStatus().value = ResponseStatusCode.AUTHENTICATION_RECAPTCHA_FAILED
        } else {
            loginWithEmail()
        }
    }

    /** The form's submit: the log-in button's android:onClick and the keyboard's action (EditorActionListener). */
    fun authenticateUser(view: View?) {
        loginWithEmail()
    }

    /** The register screen's Facebook and Google buttons (their android:onClick). */
    fun authenticateWithProvider(view: View) {
        if (view.id == R.id.action_button_facebook) loginWithFacebook() else loginWithGoogle()
    }

    /** Records a new registration with the analytics: how the user signed up and where from. */
    fun trackRegistration() {
        val user = SelvivoApplication.instance.getCurrentUser() ?: return
        presentationAnalytics.logSignUp(loginType, user.uId, user.regSource)
    }

    /** The Google button's text on the register screen (its caller). */
    fun setGoogleSignInButtonText() {
        getRootView().findViewById<TextView>(R.id.action_button_google)?.setText(R.string.register_with_google)
    }

    /** The Facebook button's text on the register screen (its caller). */
    fun setFacebookLoginButtonText() {
        getRootView().findViewById<TextView>(R.id.action_button_facebook)?.setText(R.string.register_with_facebook)
    }

    fun showProgress(show: Boolean) {
        getRootView().findViewById<View>(R.id.progress_login)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun setupClickListeners() {
        getRootView().findViewById<View>(R.id.authentication_button)?.setOnClickListener { loginWithEmail() }
        getRootView().findViewById<View>(R.id.action_login_facebook)?.setOnClickListener { loginWithFacebook() }
        getRootView().findViewById<View>(R.id.action_login_google)?.setOnClickListener { loginWithGoogle() }
    }

    fun setupValidator() {
        for (id in intArrayOf(R.id.email, R.id.password)) {
            getRootView().findViewById<EditText>(id)?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable) {
                    onFieldResult(s, s.toString().trim())
                }
            })
        }
    }
}
