package de.selvivo.android.module.spaced_repetition

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Observer that forwards every value to a function; wrappers of the same function are equal
internal class FunctionObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality follows the wrapped function, so a fresh wrapper matches one registered earlier.
     * hashCode uses the same function to keep the contract.
     */
    override fun equals(o: Any?): Boolean = when {
        o is Observer<*> && o is FunctionAdapter ->
            function == o.getFunctionDelegate()

        else -> false
    }

    override fun hashCode(): Int = function.hashCode()

    override fun onChanged(result: Any?) {
        function.invoke(result)
    }
}
