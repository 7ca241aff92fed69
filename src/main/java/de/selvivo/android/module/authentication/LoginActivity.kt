/*
 * Shows the login screen and turns login results into UI. onCreate inflates the layout, builds the
 * binding whose root getRootView hands to the base class, and subscribes handleAuthResponse to the
 * view model's login status before the click handlers and validator are set up. onResume then asks
 * the view model to check the current user. The status that check posts, like the status from a
 * facebook, google or email login, is routed through handleAuthResponse. A success either opens
 * the confirmation step for a new registration, passing the login type under EXTRA_SOURCE, or
 * dismisses via the mediator; failures hide the progress indicator and show a dialog or toast.
 */
package de.selvivo.android.module.authentication

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ConstraintRootBinding
import clicklisteners.ViewClickListener
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.hew.R
import de.selvivo.android.service.response.ResponseStatusCode
import de.selvivo.android.service.response.ResponseStatusCode.*

/**
 * Activity which displays a login screen when started.
 */
class LoginActivity : AuthenticationActivity() {

    private lateinit var binding: ConstraintRootBinding

    override fun getRootView(): View {
        return binding.constraintLayout
    }

    override fun getLoginConfigPath(): String {
        // Picks the institution file when the id string is non-empty and falls back to login.json
        // otherwise; with the literal here isEmpty is false, so the result is
        // login/institution/6125.json.
        val value = if (TextUtils.isEmpty("6125")) "login.json"
        else "login/institution/6125.json"
        return value
    }

    override fun loginWithFacebook() {
        // The three login entry points differ only in the provider key handed to loginMedically.
        loginMedically("facebook")
    }

    override fun loginWithGoogle() {
        loginMedically("google")
    }

    override fun loginWithEmail() {
        loginMedically("email")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_login, null, false) as ConstraintLayout
        // The binding wraps the inflated root together with the forgot-password and version views
        // looked up by id, and getRootView returns its constraintLayout to the base class.
        binding = ConstraintRootBinding(root, root.findViewById(R.id.action_forgot_password), root.findViewById(R.id.authentication_screen_version), 0)
        setContentView(binding.constraintLayout)

        // Subscribed here, before onResume's checkCurrentUser, so the status that check posts
        // reaches handleAuthResponse.
        mLoginViewModel.getLoginStatus().observe(this) { handleAuthResponse(it) }

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }

        setupClickListeners()
        setupValidator()

        val versionName = "29.11.1"
        (binding.contentView as TextView).text = versionName

        (binding.viewData as View).setOnClickListener(ViewClickListener(this, 3))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the session is checked again each time the screen comes back to
        // the foreground.
        mLoginViewModel.checkCurrentUser()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up closes the activity instead of navigating to a parent; super is still called for its
        // return value.
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onFieldResult(editable: Editable, result: String) {}

    fun handleAuthResponse(status: ResponseStatusCode?) {
        supportActionBar?.run {
            setHomeButtonEnabled(true)
        }
        when (status) {
            LOGIN_FAILED,
            AUTHENTICATION_PASSWORD_PATTERN,
            AUTHENTICATION_FAILED_EMAIL_IN_USE,
            AUTHENTICATION_EMAIL_INVALID -> {
                showProgress(false)
                val title = getString(R.string.dialog_login_failed_title)
                val message = getString(R.string.login_failed_request)
                mUiMessage.showTitledDialog(this, title, message)
            }

            SUCCESSFUL_AUTHENTICATION -> {
                val profile = SelvivoApplication.instance.getCurrentUser()
                // Only an explicit true counts as a new registration; a null profile goes to the
                // else branch, where the token is sent under uId "0".
                if (profile?.isNewRegistration == true) {
                    sendTempFCMToken()
                    // EXTRA_SOURCE is the key MedicalSocialLoginConfirmAccountFragment reads as
                    // its source, so the login type travels to the confirmation step.
                    val extras = if (intent.extras != null) intent.extras else Bundle()
                    extras?.putString("EXTRA_SOURCE", getLoginType())
                    mediator.openConfirmation(extras)
                } else {
                    fcmTokenManager.sendFCMToken(getFcmToken(), profile?.uId ?: "0")
                    mediator.dismiss()
                }
                // The session is cached after either branch, and only when a profile exists.
                profile?.let { mLoginViewModel.getUserRepository().cacheSession(it) }
            }

            AUTHENTICATION_FAILED -> {
                showProgress(false)
                val title: String
                val message: String
                // With a connection the failure is reported as a server error, otherwise as offline
                if (SelvivoApplication.instance.isConnected()) {
                    title = getString(R.string.dialog_login_failed_title)
                    message = getString(R.string.message_login_serer_error)
                } else {
                    title = getString(R.string.no_internet_connection)
                    message = getString(R.string.error_message_login_offline)
                }
                mUiMessage.showTitledDialog(this, title, message)
            }

            AUTHENTICATION_RECAPTCHA_FAILED -> {
                val title = getString(R.string.dialog_verification_failed_title)
                val message = getString(R.string.message_verification_failed)
                mUiMessage.showTitledDialog(this, title, message)
                showProgress(false)
            }

            // Too many attempts show no dialog here; the user is sent into the reCAPTCHA check
            // instead.
            LOGIN_FAILED_TOO_MANY_ATTEMPTS -> {
                showProgress(false)
                authenticateWithReCaptcha(null)
            }

            AUTHENTICATION_FAILED_FB_EMAIL_CHANGED -> {
                showProgress(false)
                val title = getString(R.string.message_error_fb_email_changed_title)
                val message = getString(R.string.message_error_fb_email_changed)
                mUiMessage.showTitledDialog(this, title, message)
            }

            NO_CONTENT_ACCESSIBLE_SERVER_ACCESS_BLOCKED -> {
                mUiMessage.showCenteredToast(this, getString(R.string.message_app_server_blocker))
                showProgress(false)
            }

            USER_NOT_SUBSCRIBED -> {
                val message = getString(R.string.title_error_user_not_subscribed)
                mUiMessage.showCenteredToast(this, message)
                showProgress(false)
            }

            else -> {}
        }
    }
}
