/*
 * Provides Koin with a ConsentViewModel, injecting the AnalyticsTracker found in the calling
 * scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.core2.AnalyticsTracker
import de.selvivo.android.module.home.consent.ConsentViewModel
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ConsentViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
	override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
		// No runtime parameters are read, and each call returns a newly constructed view model.
		return ConsentViewModel(scope.get<AnalyticsTracker>()
		)
	}
}
