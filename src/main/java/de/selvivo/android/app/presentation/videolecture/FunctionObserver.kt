/*
 * Wraps a lambda as a LiveData Observer whose equality and hash come from the wrapped function, so
 * two wrappers around the same lambda compare equal.
 */
package de.selvivo.android.app.presentation.videolecture

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: ((T) -> Unit)) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        val thisFunction = function
        // Anything not both an Observer and a FunctionAdapter gives null, which never equals the
        // non-null function.
        val thatFunction = if (other is Observer<*> && other is FunctionAdapter) other.getFunctionDelegate() else null

        return thisFunction == thatFunction
    }

    override fun hashCode(): Int = function.hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
