/*
 * Builds an AuthenticationViewModel for Koin by resolving the user repository, billing repository
 * and app preferences from the given scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.core2.AppPreferences
import de.selvivo.android.app.core.repository.billing.BillingRepository
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.module.authentication.AuthenticationViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AuthenticationViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
		// Values are fetched in the constructor's positional order, and if any of the three has no
		// definition in the scope, scope.get throws and nothing is built.
		return AuthenticationViewModel(scope.get<UserRepository>(),
				scope.get<BillingRepository>(),
				scope.get<AppPreferences>()
		)
	}
}
