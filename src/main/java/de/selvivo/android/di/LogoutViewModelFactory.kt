/*
 * Builds a LogoutViewModel from the UserRepository and NotificationsRepository resolved in the
 * given Koin scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.DefinitionParameters
import de.selvivo.android.app.core.repository.notifications.NotificationsRepository
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.module.authentication.logout.LogoutViewModel
import org.koin.core.scope.Scope

internal class LogoutViewModelFactory : Function2<Scope, DefinitionParameters, ViewModel> {

    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): ViewModel {
        // The user repository is resolved first, but the constructor takes notifications first, so
        // keep the argument order below intact if these lines are rearranged.
        val userRepository = scope.get<UserRepository>()
        val notificationsRepository = scope.get<NotificationsRepository>()

        return LogoutViewModel(notificationsRepository, userRepository)
    }

}
