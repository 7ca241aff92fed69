package de.selvivo.android.module.home

import de.selvivo.android.RealmQueries
import org.koin.core.parameter.ParametersHolder

/**
 * [RealmQueries] lazy injection.
 */
class RealmQueriesInjection(
    private val component: Za.a_2,
    private val qualifier: eb.a_2?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> RealmQueries {
    // Scoped components resolve from their own scope, all others from the root scope
    override fun invoke(): RealmQueries =
        if (component is Za.b_2) component.a().d(qualifier, RealmQueries::class, parameters)
        else J0.s_2.f(component).d(qualifier, RealmQueries::class, parameters)
}
