/*
 * Builds a SocialLoginViewModel from the social-login, user and notifications repositories, each
 * resolved by type from the Koin Scope handed to invoke.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.a_2
import de.selvivo.android.app.core.repository.notifications.NotificationsRepository
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.module.authentication.SocialLoginRepository
import de.selvivo.android.module.authentication.SocialLoginViewModel
import org.koin.core.scope.Scope

object SocialLoginViewModelFactory : (Scope, a_2) -> ViewModel {

    override fun invoke(scope: Scope, parameters: a_2): ViewModel {
        val socialLoginRepository = scope.get<SocialLoginRepository>()
        val userRepository = scope.get<UserRepository>()
        val notificationsRepository = scope.get<NotificationsRepository>()

        // A failed lookup above throws from get, so this constructor runs only once all three
        // dependencies have been resolved.
        return SocialLoginViewModel(
            socialLoginRepository = socialLoginRepository,
            userRepository = userRepository,
            notificationsRepository = notificationsRepository,
        )
    }
}
