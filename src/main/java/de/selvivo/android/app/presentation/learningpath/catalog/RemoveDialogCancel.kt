/*
 * A cancel callback that only writes false to setRemoveDialogShown and leaves every other state
 * untouched.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.runtime.MutableState

internal class RemoveDialogCancel(
    private val setRemoveDialogShown: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        setRemoveDialogShown.value = false
    }
}
