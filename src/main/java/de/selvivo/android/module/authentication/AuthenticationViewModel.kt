/*
 * Runs user repository calls in the view model scope and publishes each result code to one of two
 * LiveData holders. Automatic log-in checks subscription status, while explicit log-in sends
 * credentials. After a successful authentication, both paths query purchases from the billing
 * repository before publishing. A stored session lets checkCurrentUser report success without any
 * request.
 */
package de.selvivo.android.module.authentication

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.core.repository.billing.BillingRepository
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.module.authentication.sso.LoginViewModel
import de.selvivo.android.service.response.ResponseStatusCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.core2.AppPreferences

class AuthenticationViewModel (
	private val userRepository: UserRepository,
	private val billingRepository: BillingRepository,
	private val sessionStore: AppPreferences
) : LoginViewModel(sessionStore, userRepository) {
  private val loginStatus = MutableLiveData<ResponseStatusCode>()
  private val autoLoginStatus = MutableLiveData<ResponseStatusCode>()

  override val ssoRepository get() = sessionStore

  fun autoLoginUser() {
    viewModelScope.launch {
      val responseStatusCode = withContext(Dispatchers.IO) {
        userRepository.getSubscriptionStatus()
      }

      // Purchases are queried only on success and before the status is published, so observers get
      // the code after billing has been queried.
      if (responseStatusCode === ResponseStatusCode.SUCCESSFUL_AUTHENTICATION) {
        withContext(Dispatchers.IO) {
          billingRepository.queryPurchases({}, {})
        }
      }

      // This runs back on the scope's main dispatcher, which setValue requires.
      autoLoginStatus.setValue(responseStatusCode)
    }
  }

  fun getUserRepository() = userRepository

  /** Answers a successful log-in when a user is logged in already. */
  fun checkCurrentUser() {
    if (userRepository.getSession() != null) {
      loginStatus.value = ResponseStatusCode.SUCCESSFUL_AUTHENTICATION
    }
  }

  fun getLoginStatus() = loginStatus

  fun getAutoLoginStatus() = autoLoginStatus

  fun authenticateUser(postParams: Map<String?, String?>, authSource: String?) {
    viewModelScope.launch {
      val responseStatusCode = userRepository.requestAuthorization(postParams, authSource)
      if (responseStatusCode === ResponseStatusCode.SUCCESSFUL_AUTHENTICATION) {
        billingRepository.queryPurchases({}, {})
      }
      loginStatus.value = responseStatusCode
    }
  }
}
