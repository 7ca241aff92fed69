/*
 * Starts either a logout or a session invalidation on creation, and when either result arrives it
 * opens home and finishes.
 */
package de.selvivo.android.module.authentication.logout

import android.os.Bundle
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.ui.RequestedOrientationActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class LogoutActivity : RequestedOrientationActivity() {

  private val viewModel: LogoutViewModel by viewModel()

  private fun setResultAndFinish() {
    val bundle = Bundle()
    bundle.putBoolean("is_forced_logout", intent.getBooleanExtra("is_forced_logout", false))
    mediator.openHome()
    finish()
  }

  override fun onCreate(inState: Bundle?) {
    super.onCreate(inState)
    viewModel.logoutResult.observe(this) { setResultAndFinish() }
    viewModel.invalidateSessionResult.observe(this) { setResultAndFinish() }
    // The default is DEFAULT_FLAGS (0) == 1, which is false, so a missing extra falls through to
    // the check below.
    if (intent.getBooleanExtra("invalidate_session", DEFAULT_FLAGS == 1)) {
      viewModel.invalidateSession()
    } else {
      // A remote logout needs both a current user and a connection; otherwise only the local cache
      // is cleared.
      if (SelvivoApplication.instance.getCurrentUser() != null && SelvivoApplication.instance.isConnected()) viewModel.logout()
      else viewModel.invalidateSession()
    }
  }

  companion object {
    const val DEFAULT_FLAGS = 0
  }
}
