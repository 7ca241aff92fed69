package de.selvivo.android.config.sync

import J0.s_2
import de.selvivo.android.RealmQueries
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier

/**
 * Looks up RealmQueries with the given qualifier and parameters again on every invoke.
 */
class SpecialRealmQueriesProvider(
        val thisInject: KoinComponent,
        val qualifier: Qualifier?,
        val parameters: (() -> Any)?
): Function0<Any> {
    /**
     * A KoinScopeComponent resolves from its own scope; any other component goes through
     * s_2.f(thisInject).
     */
    override fun invoke(): RealmQueries =
            when (thisInject) {
                is KoinScopeComponent -> thisInject.scope.d(qualifier, RealmQueries::class, parameters)
                else -> s_2.f(thisInject).d(qualifier, RealmQueries::class, parameters)
            }
}
