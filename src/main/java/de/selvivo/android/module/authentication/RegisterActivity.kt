/*
 * Registration screen that starts email, Facebook or Google sign-in through loginMedically and
 * reacts to each status emitted by mLoginViewModel. onCreate must run first, because it inflates
 * the lateinit binding that getRootView and showRegisterForm read. After a successful
 * authentication, a new registration is tracked and sent to the confirmation screen, while an
 * existing user is logged and the screen is dismissed. Any other non-null status stops the
 * progress indicator and shows an error dialog.
 */
package de.selvivo.android.module.authentication

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import clicklisteners.FragmentClickListener2
import app.ui.binding.RegisterBinding
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.service.response.ResponseStatusCode
import app.core2.UiMessages

class RegisterActivity : AuthenticationActivity() {
    /**
     * Reading this before onCreate inflates it throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: RegisterBinding

    /**
     * The same path is also put into the confirmation extras as EXTRA_SOURCE.
     */
    override fun getLoginConfigPath(): String {
        return "register.json"
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun loginWithEmail() {
        loginMedically("email")
    }

    override fun loginWithFacebook() {
        loginMedically("facebook")
    }

    override fun loginWithGoogle() {
        loginMedically("google")
    }

    /**
     * If the given editable belongs to neither the email nor the password field, nothing changes.
     */
    public override fun onFieldResult(editable: Editable, result: String) {
        val emailText: EditText = getRootView().findViewById<EditText>(de.selvivo.android.hew.R.id.email)
        val passwordText: EditText = getRootView().findViewById<EditText>(de.selvivo.android.hew.R.id.password)

        // The field to fill is the one whose text is the given editable
        if (emailText.getText().hashCode() == editable.hashCode()) {
            emailText.setText(result)
            // Moves the cursor to the end of the inserted text, so a result of "abc" leaves it at
            // position 3.
            emailText.setSelection(result.length)
        } else if (passwordText.getText().hashCode() == editable.hashCode()) {
            passwordText.setText(result)
            passwordText.setSelection(result.length)
        }
    }

    /**
     * A null status only hides progress, and every non-success status shows the same email-in-use
     * dialog.
     */
    fun onUserAuthResult(responseCode: ResponseStatusCode?) {
        val supportActionBar = getSupportActionBar()
        if (supportActionBar != null) {
            supportActionBar.setHomeButtonEnabled(true)
        }

        if (responseCode != null) {
            if (responseCode == ResponseStatusCode.SUCCESSFUL_AUTHENTICATION) {
                val user = SelvivoApplication.instance.getCurrentUser()
                if (user != null && user.isNewRegistration) {
                    trackRegistration()
                    // When the intent has no extras, the confirmation screen is opened with null
                    // and gets no EXTRA_SOURCE.
                    val extras = getIntent().getExtras()
                    if (extras != null) {
                        extras.putString("EXTRA_SOURCE", getLoginConfigPath())
                    }
                    mediator.openConfirmation(extras)
                } else {
                    // With no current user, the login is logged under the id "0".
                    presentationAnalytics.logLogin(getLoginType(), if (user != null) user.uId else "0")
                    mediator.dismiss()
                }
                // Set for both new and existing users once authentication succeeds.
                setResult(Activity.RESULT_OK, null)
            } else {
                showProgress(false)
                val title =
                    this.getString(de.selvivo.android.hew.R.string.message_error_registation_failed)
                val message =
                    this.getString(de.selvivo.android.hew.R.string.message_error_email_already_in_use)
                mUiMessage.showTitledDialog(this, title, message)
            }
        } else {
            showProgress(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RegisterBinding.inflate(getLayoutInflater())
        val view: View = binding.root
        setContentView(view)

        // Tied to this activity's lifecycle, so emissions arrive only while it is active.
        mLoginViewModel.getLoginStatus().observe(this, Observer { responseCode: ResponseStatusCode? ->
            onUserAuthResult(responseCode)
        })

        val supportActionBar = getSupportActionBar()
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }

        setGoogleSignInButtonText()
        setFacebookLoginButtonText()
        binding.authenticationScreenVersion.setText("29.11.1")
        binding.actionButtonEmail.setOnClickListener(FragmentClickListener2(this, 2))
    }

    override fun onSupportNavigateUp(): Boolean {
        // Finishes before delegating to super, so Up always closes the screen.
        finish()
        return super.onSupportNavigateUp()
    }

    companion object {
        @JvmStatic
        fun showRegisterForm(activity: RegisterActivity) {
            val binding = activity.binding
            binding.actionButtonEmail.setVisibility(View.GONE)
            binding.emailAuthenticationForm.animate().alpha(1f).setDuration(200)
        }
    }
}
