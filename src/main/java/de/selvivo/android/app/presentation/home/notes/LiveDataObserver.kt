/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow that lambda, so two
 * wrappers of the same block compare equal.
 */
package de.selvivo.android.app.presentation.home.notes

import androidx.lifecycle.Observer

class LiveDataObserver<T>(private val block: (T) -> Unit) : Observer<T> {

    override fun onChanged(it: T) {
        block(it)
    }

    override fun equals(other: Any?) = other is LiveDataObserver<*> && block == other.block

    override fun hashCode(): Int = block.hashCode()
}
