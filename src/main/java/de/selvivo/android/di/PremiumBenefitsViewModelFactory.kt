/*
 * Builds PremiumBenefitsViewModel for Koin from four scope lookups: the billing flow client, app
 * preferences, the cookie store and the billing repository.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.core2.AppPreferences
import de.selvivo.android.app.api.SelvivoCookieStore
import de.selvivo.android.app.core.repository.billing.BillingRepository
import de.selvivo.android.app.presentation.billing.benefits.PremiumBenefitsViewModel
import de.selvivo.android.app.presentation.billing.core.BillingFlowClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class PremiumBenefitsViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // Arguments resolve left to right, so BillingFlowClient is looked up first and
        // BillingRepository last, each through its unqualified binding.
        return PremiumBenefitsViewModel(
                                    p1.get<BillingFlowClient>(null, null),
                                    p1.get<AppPreferences>(null, null),
                                    p1.get<SelvivoCookieStore>(null, null),
                                    p1.get<BillingRepository>(null, null),
        )
    }
}
