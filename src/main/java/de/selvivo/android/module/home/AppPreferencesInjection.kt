package de.selvivo.android.module.home

import app.core2.AppPreferences
import org.koin.core.parameter.ParametersHolder

/**
 * [AppPreferences] lazy injection.
 */
class AppPreferencesInjection(
    private val component: Za.a_2,
    private val qualifier: eb.a_2?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AppPreferences {
    // Scoped components resolve from their own scope, all others from the root scope
    override fun invoke(): AppPreferences =
        if (component is Za.b_2) component.a().d(qualifier, AppPreferences::class, parameters)
        else J0.s_2.f(component).d(qualifier, AppPreferences::class, parameters)
}
