/*
 * Builds an LPStepViewModel from the Koin Scope. Each scope.get() takes its type from the matching
 * named constructor parameter. The exception is mediator, which is looked up with p("medicalwl")
 * as an extra argument.
 */
package de.selvivo.android.di

import Q8.p
import app.parameters.a_2
import de.selvivo.android.app.presentation.learningpath.stepview.LPStepViewModel
import org.koin.core.scope.Scope

internal object LPStepViewModelFactory : (Scope, a_2) -> LPStepViewModel {

    override fun invoke(scope: Scope, parameters: a_2): LPStepViewModel =
        LPStepViewModel(
            learningPathRepository = scope.get(),
            mediator = scope.get(p("medicalwl")),
            appPreferences = scope.get(),
            userRepository = scope.get(),
            realmQueries = scope.get(),
        )

}
