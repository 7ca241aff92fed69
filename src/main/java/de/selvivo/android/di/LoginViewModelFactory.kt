/*
 * Produces a LoginViewModel for Koin from the scope's AppPreferences and UserRepository
 * definitions.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.core2.AppPreferences
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.module.authentication.sso.LoginViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LoginViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
		// Preferences are passed before the user repository to match the constructor's order, and
		// a missing definition makes the lookup throw.
		return LoginViewModel(scope.get<AppPreferences>(),
				scope.get<UserRepository>()
		)
	}
}
