/*
 * Looks up RealmQueries from Koin with the given qualifier and parameters each time invoke is
 * called. The class is declared as Function0<Any>, but invoke narrows its return type to
 * RealmQueries. Callers holding this class need no cast, while callers holding only a
 * Function0<Any> get Any.
 */
package de.selvivo.android.config.sync

import org.koin.core.parameter.ParametersDefinition
import de.selvivo.android.RealmQueries
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier

class SpecialRealmQueriesProvider(
        val thisInject: KoinComponent,
        val qualifier: Qualifier?,
        val parameters: ParametersDefinition?
): Function0<Any> {
    /**
     * A KoinScopeComponent resolves from its own scope; any other component goes through
     * thisInject.getKoin().
     */
    override fun invoke(): RealmQueries =
            when (thisInject) {
                is KoinScopeComponent -> thisInject.scope.get(RealmQueries::class, qualifier, parameters)
                else -> thisInject.getKoin().get(RealmQueries::class, qualifier, parameters)
            }
}
