/*
 * Koin definition that creates a PaymentOnHoldViewModel, passing it the UserRepository resolved by
 * type from the scope on every call.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.app.presentation.billing.onhold.PaymentOnHoldViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PaymentOnHoldViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        return PaymentOnHoldViewModel(
                                    p1.get<UserRepository>(null, null),
        )
    }
}
