/*
 * Wires SubscriptionPlansViewModel for Koin by resolving six collaborators from the scope: the
 * billing flow client, user repository, analytics tracker, app preferences, billing repository and
 * UI messages.
 */
package de.selvivo.android.di

import androidx.lifecycle.ViewModel
import app.core2.AnalyticsTracker
import app.core2.AppPreferences
import app.core2.UiMessages
import de.selvivo.android.app.core.repository.billing.BillingRepository
import de.selvivo.android.app.core.repository.user.UserRepository
import de.selvivo.android.app.presentation.billing.core.BillingFlowClient
import de.selvivo.android.app.presentation.billing.plans.SubscriptionPlansViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SubscriptionPlansViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ViewModel {
        // Each lookup passes a null qualifier and null parameters. If any of the six types lacks a
        // definition, Koin throws at that argument, after the lookups to its left have already
        // run.
        return SubscriptionPlansViewModel(
                                    p1.get<BillingFlowClient>(null, null),
                                    p1.get<UserRepository>(null, null),
                                    p1.get<AnalyticsTracker>(null, null),
                                    p1.get<AppPreferences>(null, null),
                                    p1.get<BillingRepository>(null, null),
                                    p1.get<UiMessages>(null, null),
        )
    }
}
