/*
 * Supplies an ApiClient on demand as a function value: each invoke looks the client up by its
 * class, the stored qualifier and the parameters callback, and the runtime type of thisInject
 * decides where the lookup happens.
 */
package de.selvivo.android.app.core.repository.notifications

import de.selvivo.android.app.api.ApiClient
import scopes.ScopeLookup

// Resolves the ApiClient from the component's own scope, or from the default scope otherwise.
class ApiClientResolver(
    private val thisInject: Za.a_2,
    private val qualifier: eb.a_2?,
    private val parameters: (() -> Any?)?,
) : () -> ApiClient {
    /**
     * The cast only retypes the parameters callback to fit the lookup signature, and a null
     * callback stays null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): ApiClient =
        if (thisInject is Za.b_2) {
            thisInject.a().d(
                qualifier,
                ApiClient::class,
                parameters as (() -> Nothing)?,
            )
        } else {
            ScopeLookup.defaultScope(thisInject).d(
                qualifier,
                ApiClient::class,
                parameters as (() -> Nothing)?,
            )
        }
}
