/*
 * Builds an OnboardingViewModel from the OnboardingDataSource resolved in the given Koin scope.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.parameters.DefinitionParameters
import de.selvivo.android.module.onboarding.OnboardingDataSource
import de.selvivo.android.module.onboarding.OnboardingViewModel
import org.koin.core.scope.Scope

internal class OnboardingViewModelFactory : Function2<Scope, DefinitionParameters, ViewModel> {

    override fun invoke(scope: Scope, definitionParams: DefinitionParameters): ViewModel {
        // The data source is requested by type only, so the view model receives whichever
        // OnboardingDataSource the scope binds; definitionParams is unused.
        val cardDataSource = scope.get<OnboardingDataSource>()
        return OnboardingViewModel(cardDataSource)
    }

}
