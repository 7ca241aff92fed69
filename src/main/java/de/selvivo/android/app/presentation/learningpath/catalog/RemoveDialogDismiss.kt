/*
 * Same effect as RemoveDialogCancel: it writes false to setRemoveDialogShown and changes no other
 * state.
 */
package de.selvivo.android.app.presentation.learningpath.catalog

import androidx.compose.runtime.MutableState

internal class RemoveDialogDismiss(
    private val setRemoveDialogShown: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        setRemoveDialogShown.value = false
    }
}
