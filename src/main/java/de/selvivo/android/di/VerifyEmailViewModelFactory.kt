/*
 * Supplies Koin with a VerifyEmailViewModel, resolving its UserRepository dependency from the
 * given scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.module.authentication.verifyemail.VerifyEmailViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class VerifyEmailViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
		// The parameters holder goes unused, so each call builds a new view model from the scope's
		// repository.
		return VerifyEmailViewModel(scope.get<UserRepository>()
		)
	}
}
