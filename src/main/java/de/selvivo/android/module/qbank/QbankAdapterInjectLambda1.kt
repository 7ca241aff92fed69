/*
 * Resolves an AppPreferences instance from Koin on each invoke, so it can serve as a lazy provider
 * for an injected property.
 */
package de.selvivo.android.module.qbank

import app.core2.AppPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class QbankAdapterInjectLambda1(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<AppPreferences> {
    /**
     * A scoped component resolves from its own scope. Any other component resolves from the root
     * scope of its Koin instance. The qualifier and parameters are passed through unchanged in
     * both cases.
     */
    override fun invoke(): AppPreferences = if (thisInject is KoinScopeComponent) {
        thisInject.scope.get(qualifier, parameters)
    } else {
        thisInject.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
    }
}
