/*
 * Prepares the app on launch and decides whether a stored session can be reused or a fresh
 * automatic login is needed. onCreate reads the app version, sets up Realm with it, checks free
 * storage and applies the saved content language. It then either continues offline with the cached
 * user or asks the view model to log in. Three LiveData observers react to the result: completion
 * finishes the activity, status either continues or opens home, and API errors open home.
 * startAutoLogin records the login and turns intent extras into deeplink flags in the repository.
 */
package de.selvivo.android.module.autologin

import android.app.AlertDialog
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import com.yariksoffice.lingver.Lingver
import app.core2.AnalyticsTracker
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.RealmMigrations
import de.selvivo.android.hew.R
import de.selvivo.android.model.User
import de.selvivo.android.module.authentication.AuthenticationViewModel
import de.selvivo.android.service.response.ResponseStatusCode
import de.selvivo.android.ui.RequestedOrientationActivity
import hooks.ActivityHooks
import org.koin.android.ext.android.inject

/** Activity for check credentials before authentication. */
class AutoLoginActivity : RequestedOrientationActivity(), ActivityHooks.Callback {
  private val tracker: AnalyticsTracker by inject()
  private val authViewModel: AuthenticationViewModel by inject()

  private var currentUser: User? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_autologin)

    ActivityHooks.register(this, this)

    val newVersion = authViewModel.ssoRepository.getAppVersion()
    authViewModel.ssoRepository.setAppVersion()

    RealmMigrations.setupRealm(newVersion)

    val i = StatFs(Environment.getDataDirectory().path)
    // Free space in whole megabytes. For example, 4096-byte blocks × 76800 available blocks =
    // 314,572,800 bytes, which is 300 MB, so the check passes.
    val mb: Long = i.blockSizeLong * i.availableBlocksLong / 1024 / 1024
    if (mb < 300) {
      val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
      alertDialogBuilder.setTitle(getString(R.string.not_enough_space))
          .setMessage(getString(R.string.not_enough_space_description, 300))
          .setCancelable(false)
          .setPositiveButton(applicationContext.getString(R.string.response_got_it),
              FinishOnClickListener(this))
          .create().show()
      // Returning here skips the language, session and observer setup. The non-cancelable dialog
      // can only end the activity through its button.
      return
    }

    val userLanguage: String? = authViewModel.ssoRepository.getContentLanguage()
    if (userLanguage != null) {
      Lingver.getInstance().setLocale(this, userLanguage)
    }

    currentUser = authViewModel.getUserRepository().getCachedSession()
    if (currentUser == null) {
      // The auto-logged-in flag stays false until a successful status reaches startAutoLogin. The
      // observers are attached after this call, and LiveData still hands them its latest value.
      authViewModel.autoLoginUser()
      authViewModel.ssoRepository.setUserAutologgedIn(false)
    } else if (!SelvivoApplication.instance.isConnected()) {
      // Continue with the stored user while the device is offline
      startAutoLogin()
    } else {
      // Refresh the login if the device is online
      authViewModel.autoLoginUser()
    }
    authViewModel.loginCompletedData.observe(this, { _ ->
      run {
        finish()
        mediator.dismiss()
      }
    })
    // Observe the auto login result and possible login errors
    authViewModel.getAutoLoginStatus().observe(this, { status ->
      run {
        // On success the session is read again, not from the cache. A null session backs out
        // instead of continuing.
        if (status == ResponseStatusCode.AUTO_LOGIN_SUCCESS) {
          // Update current user after authentication
          currentUser = authViewModel.getUserRepository().getSession()
          if (currentUser == null) {
            mediator.onBackPressed()
          } else {
            startAutoLogin()
          }
        } else {
          val bundle = Bundle()
          // Each failure branch clears the auto-logged-in flag before the home screen opens.
          when (status) {
            ResponseStatusCode.USER_NOT_SUBSCRIBED -> {
              appConfig.showCenteredToast(this,
                  getString(R.string.title_error_user_not_subscribed)
              )
              authViewModel.ssoRepository.setUserAutologgedIn(false)
            }
            ResponseStatusCode.NO_CONTENT_ACCESSIBLE_SERVER_ACCESS_BLOCKED -> {
              var blockingMessage = getString(R.string.message_app_server_blocker)
              appConfig.showCenteredToast(this, blockingMessage)
              appConfig.showCenteredToast(this,
                  getString(R.string.title_error_user_not_subscribed)
              )
              authViewModel.ssoRepository.setUserAutologgedIn(false)
            }
            else -> {
              authViewModel.ssoRepository.setUserAutologgedIn(false)
            }
          }
          mediator.openHome()
        }
      }
    })
    // Observe possible autologin errors
    authViewModel.apiErrorData.observe(this, { _ ->
      run {
        // Close AutoLogin and go back to the login to try to log in again
        finish()
        // TODO show message about server error
        // TODO add button 'retry'
        mediator.openHome()
      }
    })
  }

  /**
   * Continues with the logged-in user.
   */
  private fun startAutoLogin(): Unit {
    // With no current user nothing is logged, flagged or dismissed.
    if (currentUser != null) {
      tracker.logLogin("auto", currentUser!!.getUId())
      authViewModel.ssoRepository.setUserAutologgedIn(true)
      mediator.dismiss()

      var extras: Bundle? = getIntent()?.getExtras()
      if (extras != null) {
        // The qotd deeplink takes priority. The "link" extra is only checked when it is absent, so
        // at most one flag is set.
        if (extras.containsKey("deeplink.entity") && extras.getString("deeplink.entity") == "qotd") {
          authViewModel.ssoRepository.setShowQotdDeeplink(true)
        } else if (extras.containsKey("link")) {
          authViewModel.ssoRepository.setOpenLink(true)
        }
      }
    }
  }

  companion object {
    const val DEFAULT_CODE: Int = 0
  }
}
