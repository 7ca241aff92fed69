/*
 * Tells the logout screen, through two Unit LiveData, when the chosen logout work is done. Each
 * method launches a viewModelScope coroutine, runs its repository calls in order, and only then
 * posts its signal. If the view model is cleared first, the coroutine is cancelled and no signal
 * is posted.
 */
package de.selvivo.android.module.authentication.logout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.selvivo.android.app.core.repository.notifications.NotificationsRepository
import de.selvivo.android.app.core.repository.user.UserRepository
import kotlinx.coroutines.launch

class LogoutViewModel(
  private val notificationRepository: NotificationsRepository,
  private val userRepository: UserRepository
): ViewModel() {
  private val logoutResultMutable: MutableLiveData<Unit> = MutableLiveData()
  private val invalidateSessionResultMutable: MutableLiveData<Unit> = MutableLiveData()

  val logoutResult: LiveData<Unit>
    get() = logoutResultMutable

  val invalidateSessionResult: LiveData<Unit>
    get() = invalidateSessionResultMutable

  fun invalidateSession() {
    viewModelScope.launch {
      userRepository.clearCache()
      // Setting value directly works because viewModelScope runs on the main thread, and it
      // happens only after clearCache returns.
      invalidateSessionResultMutable.value = Unit
    }
  }

  /**
   * Logs the user out: fetches notifications first, then syncs the user, then posts the result.
   */
  fun logout() {
    viewModelScope.launch {
      notificationRepository.fetchNotifications()
      userRepository.syncUser()
      logoutResultMutable.value = Unit
    }
  }

}
