/*
 * Builds a FreeTrialOnDemandViewModel for Koin, resolving its single UserRepository dependency
 * from the scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.module.freetrial.FreeTrialOnDemandViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class FreeTrialOnDemandViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
		// Parameters are ignored, and if the scope has no UserRepository definition, scope.get
		// throws before construction.
		return FreeTrialOnDemandViewModel(scope.get<UserRepository>()
		)
	}
}
