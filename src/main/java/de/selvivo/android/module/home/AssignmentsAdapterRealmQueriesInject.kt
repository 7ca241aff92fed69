/*
 * Resolves RealmQueries for the assignments adapter through Koin. It prefers the component's own
 * scope when it is a KoinScopeComponent and otherwise falls back to the scope from
 * GammaCurveConverter.getScope, passing the qualifier and parameters each time.
 */
package de.selvivo.android.module.home

import app.db.helpers.GammaCurveConverter
import de.selvivo.android.RealmQueries
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier

class AssignmentsAdapterRealmQueriesInject(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?
) : () -> Any {

    override fun invoke(): Any {

        return if (thisInject is KoinScopeComponent) {

            thisInject.scope.d(qualifier, RealmQueries::class, parameters)

        } else {

            GammaCurveConverter.getScope(thisInject).d(qualifier, RealmQueries::class, parameters)
        }
    }
}
