/*
 * Builds a ScormModuleViewModel. The mediator is resolved with p("medicalwl") passed to get, and
 * cookieStore is resolved by the type of its constructor parameter.
 */
package de.selvivo.android.di

import Q8.p
import app.parameters.a_2
import de.selvivo.android.app.presentation.learningpath.scorm.ScormModuleViewModel
import org.koin.core.scope.Scope

internal object ScormModuleViewModelFactory : (Scope, a_2) -> ScormModuleViewModel {

    override fun invoke(scope: Scope, parameters: a_2): ScormModuleViewModel =
        ScormModuleViewModel(
            mediator = scope.get(p("medicalwl")),
            cookieStore = scope.get()
        )
}
