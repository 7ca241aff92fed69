/*
 * Builds a SettingsViewModel for Koin: invoke resolves the notifications, content-language and
 * user repositories by type from the given Scope and passes them by name to the constructor.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.a_2
import de.selvivo.android.app.core.repository.contentlanguage.ContentLanguageRepository
import de.selvivo.android.app.core.repository.notifications.NotificationsRepository
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.module.settings.SettingsViewModel
import org.koin.core.scope.Scope

object SettingsViewModelFactory : (Scope, a_2) -> ViewModel {

    override fun invoke(scope: Scope, parameters: a_2): ViewModel {

        // None of these lookups uses a qualifier, so each takes whatever definition the scope
        // holds for that type. A missing one makes get throw.
        val notificationsRepository = scope.get<NotificationsRepository>()
        val contentLanguageRepository = scope.get<ContentLanguageRepository>()
        val userRepository = scope.get<UserRepository>()

        return SettingsViewModel(
            notificationsRepository = notificationsRepository,
            contentLanguageRepository = contentLanguageRepository,
            userRepository = userRepository
        )
    }
}
