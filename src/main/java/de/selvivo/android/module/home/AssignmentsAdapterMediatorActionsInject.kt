/*
 * Supplies MediatorActions to the assignments adapter through Koin. The stored qualifier and
 * parameters go to d on whichever scope applies.
 */
package de.selvivo.android.module.home

import app.db.helpers.GammaCurveConverter
import de.selvivo.android.app.modules.module_mediators.MediatorActions
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier

class AssignmentsAdapterMediatorActionsInject(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any)?
) : () -> Any {

    override fun invoke(): Any {

        // The type check runs on every invoke, so the scope follows the component's runtime type.
        return if (thisInject is KoinScopeComponent) {

            thisInject.scope.d(qualifier, MediatorActions::class, parameters)

        } else {

            GammaCurveConverter.getScope(thisInject).d(qualifier, MediatorActions::class, parameters)
        }
    }
}
