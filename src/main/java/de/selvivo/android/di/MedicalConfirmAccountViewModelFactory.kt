/*
 * Koin definition that builds MedicalConfirmAccountViewModel from the notifications and user
 * repositories in the calling scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.app.core.repository.notifications.NotificationsRepository
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.module.authentication.confirmaccount.MedicalConfirmAccountViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class MedicalConfirmAccountViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // The notifications repository is resolved before the user repository, matching the
        // constructor's parameter order, and Koin throws if either binding is absent.
        return MedicalConfirmAccountViewModel(
                                    p1.get<NotificationsRepository>(null, null),
                                    p1.get<UserRepository>(null, null),
        )
    }
}
