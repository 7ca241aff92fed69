/*
 * Resolves a ChartHelper from Koin on each invoke, using the component's own scope when it is
 * scoped and the root scope otherwise. Qualifier and parameters pass through unchanged.
 */
package de.selvivo.android.module.qbank

import app.core2.ChartHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class QbankHomeAdapterInjectLambda1(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<ChartHelper> {
    override fun invoke(): ChartHelper = if (thisInject is KoinScopeComponent) {
        thisInject.scope.get(qualifier, parameters)
    } else {
        thisInject.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
    }
}
