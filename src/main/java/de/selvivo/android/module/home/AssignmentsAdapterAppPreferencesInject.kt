/*
 * A Koin provider function for AppPreferences. Each call passes the qualifier, the class and the
 * parameters to d. It uses the component's own scope when the component is a KoinScopeComponent,
 * and otherwise the scope that GammaCurveConverter.getScope gives for it.
 */
package de.selvivo.android.module.home

import app.db.helpers.GammaCurveConverter
import app.core2.AppPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier

class AssignmentsAdapterAppPreferencesInject(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?
) : () -> Any {

    override fun invoke(): Any {

        return if (thisInject is KoinScopeComponent) {

            thisInject.scope.d(qualifier, AppPreferences::class, parameters)

        } else {

            GammaCurveConverter.getScope(thisInject).d(qualifier, AppPreferences::class, parameters)
        }
    }
}
