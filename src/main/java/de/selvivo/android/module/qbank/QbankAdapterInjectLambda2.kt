/*
 * Provides a MediatorActions instance from Koin each time it is invoked. It can be used as the
 * provider for a lazily injected property.
 */
package de.selvivo.android.module.qbank

import de.selvivo.android.app.modules.module_mediators.MediatorActions
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class QbankAdapterInjectLambda2(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<MediatorActions> {
    /**
     * Uses the component's own scope when it has one, and otherwise the root scope of its Koin
     * instance. The same qualifier and parameters go to either lookup.
     */
    override fun invoke(): MediatorActions = if (thisInject is KoinScopeComponent) {
        thisInject.scope.get(qualifier, parameters)
    } else {
        thisInject.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
    }
}
