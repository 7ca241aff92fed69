/*
 * Supplies a UserRepository from Koin each time it is invoked, as a no-argument function returning
 * Any?, looking it up in the component's own scope when it is a scope component, otherwise in its
 * Koin container, passing the qualifier and parameters along unchanged.
 */
package de.selvivo.android.app.presentation.search

import de.selvivo.android.app.core.repository.user.UserRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SearchResultAdapterInjectDefault2(
    private val `_thisInject`: KoinComponent,
    private val `_qualifier`: Qualifier?,
    private val `_parameters`: ParametersDefinition?
) : () -> Any? {
    override fun invoke(): Any? {

        return if (`_thisInject` is KoinScopeComponent) {
            `_thisInject`.scope.get(UserRepository::class, `_qualifier`, `_parameters`)
        } else {
            `_thisInject`.getKoin().get(UserRepository::class, `_qualifier`, `_parameters`)
        }

    }
}
